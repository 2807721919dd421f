/*
 * Looks up the list view and the search field in the given source and stores them in the
 * activity's mRecyclerView and searchEt fields; reset sets both back to null.
 */
package dan.dong.ribao.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.SearchEditText;

public class MenuLevelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MenuLevelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = (SearchEditText) view;
  }

  public static void reset(MenuLevelActivity target) {
    target.mRecyclerView = null;
    target.searchEt = null;
  }
}
