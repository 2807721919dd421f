/*
 * Binds the recyclerview id to CanReceiveFragment's XRecyclerView field and nulls it again in
 * reset, so the layout must contain that id as an XRecyclerView.
 */
package dan.dong.ribao.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class CanReceiveFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CanReceiveFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (XRecyclerView) view;
    }

    public static void reset(CanReceiveFragment target) {
        target.mRecyclerView = null;
    }
}
