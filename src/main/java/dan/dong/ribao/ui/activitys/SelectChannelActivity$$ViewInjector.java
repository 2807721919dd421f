/*
 * Binds the channel picker's recycler view to SelectChannelActivity.mRecyclerView by view id, and
 * reset clears that field so the activity releases the view.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class SelectChannelActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectChannelActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (XRecyclerView)view;
    }

    public static void reset(SelectChannelActivity target) {
        target.mRecyclerView = null;
    }
}
