/*
 * Binds the compact login screen's views from the given source, storing the user name and password
 * inputs in inputusername and inputpass and sending clicks on the login, register and
 * forgot-password buttons to the activity's onClick with the clicked view.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.ClearEditText;

public class LoginActivitymini$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivitymini target, Object source) {
    View view;
    // If any of these ids is missing from the source, findRequiredView raises an error that quotes
    // the description string.
    view = finder.findRequiredView(source, R.id.inputusername, "field 'inputusername'");
    target.inputusername = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.inputpass, "field 'inputpass'");
    target.inputpass = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.loginbtn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgetpass_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(LoginActivitymini target) {
    // Only the two field references are cleared here; no listener is removed.
    target.inputusername = null;
    target.inputpass = null;
  }
}
