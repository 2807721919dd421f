/*
 * Binds the reset screen's two password fields to ResetPassWordActivity by view id, and reset
 * nulls them; if either id is missing from the layout, inject throws with the field name in the
 * message.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.ClearEditText;

public class ResetPassWordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ResetPassWordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.inputpass, "field 'inputpass'");
        target.inputpass = (ClearEditText)view;
        view = finder.findRequiredView(source, R.id.confirmpass, "field 'confirmpass'");
        target.confirmpass = (ClearEditText)view;
    }

    public static void reset(ResetPassWordActivity target) {
        target.inputpass = null;
        target.confirmpass = null;
    }
}
