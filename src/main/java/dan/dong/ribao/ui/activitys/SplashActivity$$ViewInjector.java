/*
 * Finds the splash screen's root, picture container, ad image and skip label by id, assigns them
 * to SplashActivity's fields, and routes clicks on the label to target.onClick(). reset drops
 * those references.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class SplashActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.SplashActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.pics_layout, "field 'pics_layout'");
        target.pics_layout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ad_iv, "field 'ad_iv'");
        target.ad_iv = (android.widget.ImageView) view;
        // The same view is stored as loginbtn and used as the click source. The listener ignores
        // the clicked view and calls the no-argument onClick.
        view = finder.findRequiredView(source, R.id.loginbtn, "field 'loginbtn' and method 'onClick'");
        target.loginbtn = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick();
                    }
                });
    }

    /**
     * Only the fields are cleared. The click listener attached in inject stays on the view.
     */
    public static void reset(dan.dong.ribao.ui.activitys.SplashActivity target) {
        target.rootView = null;
        target.pics_layout = null;
        target.ad_iv = null;
        target.loginbtn = null;
    }
}
