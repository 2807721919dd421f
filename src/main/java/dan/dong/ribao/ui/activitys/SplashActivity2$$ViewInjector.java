/*
 * Looks up the pager, indicator row, root and picture container by id for SplashActivity2's
 * fields, and forwards clicks on the loginbtn view to target.onClick(). reset clears those four
 * fields.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class SplashActivity2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.SplashActivity2 target, Object source) {
        View view;
        // The quoted text names the field mViewPager, while the id is viewpager. A lookup error
        // reports the field name.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = (android.support.v4.view.ViewPager) view;
        view = finder.findRequiredView(source, R.id.indicatelayout, "field 'mIndicateLayout'");
        target.mIndicateLayout = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.pics_layout, "field 'pics_layout'");
        target.pics_layout = (android.widget.RelativeLayout) view;
        // loginbtn is looked up only to attach the click listener. It is not stored in a field, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.loginbtn, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick();
                    }
                });
    }

    public static void reset(dan.dong.ribao.ui.activitys.SplashActivity2 target) {
        target.mViewPager = null;
        target.mIndicateLayout = null;
        target.rootView = null;
        target.pics_layout = null;
    }
}
