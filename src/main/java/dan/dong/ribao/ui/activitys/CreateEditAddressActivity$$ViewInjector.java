/*
 * Binds the twelve form views of CreateEditAddressActivity and sends clicks on the sex field to
 * its onClick. reset clears the same twelve references.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class CreateEditAddressActivity$$ViewInjector {
  /**
   * Every id must exist in the source. The sex field is the only one that is a TextView, because
   * it is picked from a dialog rather than typed.
   */
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.CreateEditAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.company_et, "field 'companyEt'");
    target.companyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.duty_et, "field 'dutyEt'");
    target.dutyEt = (EditText) view;
    // The description names both the field and the method, since this view also gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.sex_et, "field 'sexEt' and method 'onClick'");
    target.sexEt = (TextView) view;
    // The click ignores the clicked view and calls the no-argument onClick on the target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tel_et, "field 'telEt'");
    target.telEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.wx_et, "field 'wxEt'");
    target.wxEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.qq_et, "field 'qqEt'");
    target.qqEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.email_et, "field 'emailEt'");
    target.emailEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.address_et, "field 'addressEt'");
    target.addressEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.permark_et, "field 'permarkEt'");
    target.permarkEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.commark_et, "field 'commarkEt'");
    target.commarkEt = (EditText) view;
  }

  /**
   * Nulls every bound field. The click listener set on the sex view is left on that view.
   */
  public static void reset(dan.dong.ribao.ui.activitys.CreateEditAddressActivity target) {
    target.nameEt = null;
    target.companyEt = null;
    target.dutyEt = null;
    target.sexEt = null;
    target.telEt = null;
    target.phoneEt = null;
    target.wxEt = null;
    target.qqEt = null;
    target.emailEt = null;
    target.addressEt = null;
    target.permarkEt = null;
    target.commarkEt = null;
  }
}
