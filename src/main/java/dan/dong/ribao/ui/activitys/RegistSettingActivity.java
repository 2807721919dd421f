/*
 * Collects the final registration details for the phone number passed in the "mobile" extra and
 * hands submission to RegistPresenter, which reads the form back through the RegistSettingView
 * getters. The presenter is created in initData and called when submit is clicked. On success the
 * mobile number is saved as the login name with an empty password, and then the login screen is
 * opened.
 */
package dan.dong.ribao.ui.activitys;

import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.presenter.BasePresenter;
import dan.dong.ribao.presenter.RegistPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.RegistSettingView;
import dan.dong.ribao.ui.widget.ClearEditText;
import dan.dong.ribao.utils.Config;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class RegistSettingActivity extends BaseActivity implements RegistSettingView {


    @InjectView(R.id.surename)
    ClearEditText surename;
    @InjectView(R.id.inputpass)
    ClearEditText inputpass;
    @InjectView(R.id.confirmpass)
    ClearEditText confirmpass;
    @InjectView(R.id.submit)
    TextView submit;
    BasePresenter registPresenter;
    String mMobile;
    @InjectView(R.id.company_et)
    ClearEditText companyEt;
    @InjectView(R.id.companycode_et)
    ClearEditText companycodeEt;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_registsetting);
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() returns null when the intent has no extras at all, so this screen must be
        // started with the "mobile" extra.
        mMobile = getIntent().getExtras().getString("mobile");
        registPresenter = new RegistPresenter(this);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        registPresenter.submit();
    }

    @Override
    public String getCompanyCode() {
        return companycodeEt.getText().toString();
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public String getName() {
        return surename.getText().toString();
    }

    @Override
    public String getCompanyName() {
        return companyEt.getText().toString();
    }

    @Override
    public String getFirstPassWord() {
        return inputpass.getText().toString();
    }

    @Override
    public String getRepeatPassWord() {
        return confirmpass.getText().toString();
    }

    @Override
    public void registerSuccess() {
        PreferenceHelper.write(RegistSettingActivity.this, Config.USER_INFO, "loginname", mMobile);
        // Replaces any saved password with an empty string.
        PreferenceHelper.write(RegistSettingActivity.this, Config.USER_INFO, "loginpass", "");
        toLoginActivity();
    }
}
