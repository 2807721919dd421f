/*
 * Binds the twelve TextViews of the contact preview layout to PreViewAddressActivity's fields,
 * each looked up by its own view id, and reset nulls those same twelve fields.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class PreViewAddressActivity$$ViewInjector {
    /**
     * findRequiredView throws with the field name in the message when an id is missing from the
     * inflated layout, so the layout must contain all twelve ids.
     */
    public static void inject(ButterKnife.Finder finder, final PreViewAddressActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.company_tv, "field 'companyTv'");
        target.companyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.duty_tv, "field 'dutyTv'");
        target.dutyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
        target.sexTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.tel_tv, "field 'telTv'");
        target.telTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
        target.phoneTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.wx_tv, "field 'wxTv'");
        target.wxTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.qq_tv, "field 'qqTv'");
        target.qqTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.email_tv, "field 'emailTv'");
        target.emailTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
        target.addressTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.permark_tv, "field 'permarkTv'");
        target.permarkTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.commark_tv, "field 'commarkTv'");
        target.commarkTv = (TextView)view;
    }

    /**
     * After reset the activity must not use these view fields again until inject runs again.
     */
    public static void reset(PreViewAddressActivity target) {
        target.nameTv = null;
        target.companyTv = null;
        target.dutyTv = null;
        target.sexTv = null;
        target.telTv = null;
        target.phoneTv = null;
        target.wxTv = null;
        target.qqTv = null;
        target.emailTv = null;
        target.addressTv = null;
        target.permarkTv = null;
        target.commarkTv = null;
    }
}
