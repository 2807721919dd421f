/*
 * Binds the comment list screen for ButterKnife: inject stores the required recycler view and
 * sends clicks on the comment button to the activity's no-argument onClick. reset clears only the
 * list field, since the button's listener is never kept in a field.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class NewCommentListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewCommentListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.tocomment_tv, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  public static void reset(NewCommentListActivity target) {
    target.mRecyclerView = null;
  }
}
