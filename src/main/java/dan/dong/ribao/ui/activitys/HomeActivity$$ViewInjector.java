/*
 * Binds HomeActivity's bottom tab bar and divider view by id, failing if either is missing from
 * the source; reset sets both references back to null.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottonlinearlayout, "field 'mBottonLinearLayout'");
    target.mBottonLinearLayout = (dan.dong.ribao.ui.widget.BottonLinearLayout) view;
    view = finder.findRequiredView(source, R.id.spit_line, "field 'spitLine'");
    // The divider is kept as a plain View, so no cast is needed here.
    target.spitLine = view;
  }

  public static void reset(dan.dong.ribao.ui.activitys.HomeActivity target) {
    target.mBottonLinearLayout = null;
    target.spitLine = null;
  }
}
