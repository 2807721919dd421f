/*
 * Binds the registration form's five edit fields and its submit TextView to RegistSettingActivity
 * by view id, and attaches a click listener to the submit view that forwards to the activity's
 * onClick. reset nulls the six fields but does not remove the listener from the view.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.ClearEditText;

public class RegistSettingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RegistSettingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.surename, "field 'surename'");
        target.surename = (ClearEditText)view;
        view = finder.findRequiredView(source, R.id.inputpass, "field 'inputpass'");
        target.inputpass = (ClearEditText)view;
        view = finder.findRequiredView(source, R.id.confirmpass, "field 'confirmpass'");
        target.confirmpass = (ClearEditText)view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (TextView)view;
        // The anonymous listener captures target, which is why that parameter is final; each tap
        // calls onClick with no view argument.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.company_et, "field 'companyEt'");
        target.companyEt = (ClearEditText)view;
        view = finder.findRequiredView(source, R.id.companycode_et, "field 'companycodeEt'");
        target.companycodeEt = (ClearEditText)view;
    }

    public static void reset(RegistSettingActivity target) {
        target.surename = null;
        target.inputpass = null;
        target.confirmpass = null;
        target.submit = null;
        target.companyEt = null;
        target.companycodeEt = null;
    }
}
