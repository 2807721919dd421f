/*
 * Binds the article list screen for ButterKnife: inject stores the required recycler view in the
 * activity's field, and reset sets that field back to null.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class MyWenGaoListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyWenGaoListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) view;
  }

  public static void reset(MyWenGaoListActivity target) {
    target.mRecyclerView = null;
  }
}
