/*
 * Looks up the menurecyclerview and viewpaper views in the given source and assigns them to
 * HomeFragment2's fields. findRequiredView fails with the quoted field name when an id is absent,
 * and reset nulls both fields so the fragment drops its views.
 */
package dan.dong.ribao.ui.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class HomeFragment2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomeFragment2 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menurecyclerview, "field \'mMenuRecyclerview\'");
        target.mMenuRecyclerview = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.viewpaper, "field \'viewpaper\'");
        target.viewpaper = (ViewPager) view;
    }

    public static void reset(HomeFragment2 target) {
        target.mMenuRecyclerview = null;
        target.viewpaper = null;
    }
}
