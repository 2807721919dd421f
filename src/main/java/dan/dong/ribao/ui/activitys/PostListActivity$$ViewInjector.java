/*
 * Binds the list screen's recycler view to PostListActivity.mRecyclerView by view id through
 * ButterKnife's Finder, and reset clears that field so the activity no longer holds the view.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class PostListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PostListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (XRecyclerView)view;
    }

    public static void reset(PostListActivity target) {
        target.mRecyclerView = null;
    }
}
