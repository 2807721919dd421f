/*
 * Finds the recyclerview view in the source and casts it into NewsListActivity's mRecyclerView
 * field; reset clears that field again.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class NewsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) view;
  }

  public static void reset(NewsListActivity target) {
    target.mRecyclerView = null;
  }
}
