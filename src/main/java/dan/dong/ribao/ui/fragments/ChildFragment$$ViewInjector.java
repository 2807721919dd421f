/*
 * Binds the recyclerview view from the given source to ChildFragment.mRecyclerview in inject,
 * which fails with the quoted field name if the id is absent, and clears the field again in reset.
 */
package dan.dong.ribao.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class ChildFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChildFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field \'mRecyclerview\'");
        target.mRecyclerview = (XRecyclerView) view;
    }

    public static void reset(ChildFragment target) {
        target.mRecyclerview = null;
    }
}
