/*
 * Binds the settings screen's size RadioGroup and its four RadioButtons onto SetUpActivity's
 * fields by view id, and clears them again. inject must run before the activity uses any of those
 * fields.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class SetUpActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.SetUpActivity target, Object source) {
        View view;
        // Each lookup uses findRequiredView, so a layout that lacks any of these five ids fails
        // here instead of leaving a field null. The quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.size, "field 'size'");
        target.size = (android.widget.RadioGroup) view;
        view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
        target.radio1 = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
        target.radio2 = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio3, "field 'radio3'");
        target.radio3 = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio4, "field 'radio4'");
        target.radio4 = (android.widget.RadioButton) view;
    }

    /**
     * Drops every view reference held by the activity. The fields must be injected again before
     * they are used.
     */
    public static void reset(dan.dong.ribao.ui.activitys.SetUpActivity target) {
        target.size = null;
        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;
        target.radio4 = null;
    }
}
