/*
 * Verification-code step that requests a code for a mobile number, allows a new request after a
 * 30-second countdown, and moves to the next screen once the presenter confirms the code. The code
 * type and mobile number come from the launching intent, and CheckCodePresenter reads them back
 * through getMobile, getCodeValueType and getCodeValue. The resend button starts disabled and
 * grey; MyCount rewrites its text every second, and onFinish enables it again in blue. On success,
 * the stored CodeValue chooses between the registration settings screen and the password reset
 * screen, and each is given the mobile number.
 */
package dan.dong.ribao.ui.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.presenter.CheckCodePresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.CheckCodeView;
import dan.dong.ribao.ui.widget.ClearEditText;

/**
 * 验证码输入界面
 * 此Activity会被用于注册成功跳转、忘记密码跳转、更换手机号跳转
 */
public class CheckCodeActivity extends BaseActivity implements CheckCodeView {
    @InjectView(R.id.inputcontant)
    ClearEditText mInputEdit;
    @InjectView(R.id.getagaincode)
    TextView mAgainGetCodeBtn;

    CheckCodePresenter mCheckCodePresenter;

    /**
     * Null if the intent has no codevalue extra; checkCodeSuccess switches on it.
     */
    private CodeValue mCodeValue;
    private String mMobile;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_checkcode);
    }

    @Override
    public void initData() {
        //初始化类型
        mCodeValue = (CodeValue) getIntent().getSerializableExtra("codevalue");
        //开始获取验证码
        mCheckCodePresenter = new CheckCodePresenter(this,this);
        // The launcher must supply a mobile extra; with no extras at all, getExtras returns null
        // and this line throws.
        mMobile = getIntent().getExtras().getString("mobile");
        mCheckCodePresenter.loadData();
        // 30000 ms in 1000 ms steps gives about 30 updates of the resend label, followed by
        // onFinish.
        new MyCount(30000L, 1000L).start();

    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Starts disabled and grey so the user cannot ask again while the first countdown runs.
        mAgainGetCodeBtn.setClickable(false);
        mAgainGetCodeBtn.setTextColor(getResources().getColor(R.color.gruy));
    }

    @OnClick({R.id.nextstep, R.id.getagaincode})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击下一步
            case R.id.nextstep:

                //发送数据（手机号、验证码、类型）
                CheckCode();

                break;
            case R.id.getagaincode:
                //重新发送验证码
                mCheckCodePresenter.loadData();
                // The button is disabled again until this new countdown's onFinish.
                mAgainGetCodeBtn.setClickable(false);
                mAgainGetCodeBtn.setTextColor(getResources().getColor(R.color.gruy));
                new MyCount(30000L, 1000L).start();
                break;

            default:
                break;
        }
    }

    @Override
    public void CheckCode() {
        // The presenter performs the check and calls checkCodeSuccess when the code matches.
        mCheckCodePresenter.checkCode();
    }

    @Override
    public String getCodeValue() {
        // Returns the raw typed text, so an empty field gives an empty string.
        return mInputEdit.getText().toString();
    }

    @Override

    public void checkCodeSuccess() {
        Bundle bundle = new Bundle();
        //注册时：验证码通过后跳转到设置界面（用手机号和code通知服务器）

        switch (mCodeValue){
            case ISREGIST:
                bundle.putString("mobile", mMobile);
                //跳转到注册信息设置界面
                skipActivity(this,RegistSettingActivity.class,bundle);
                break;
            case ISFORGET:
                bundle.putString("mobile",mMobile);
                //跳到忘记密码的重置输入界面
                skipActivity(this,ResetPassWordActivity.class,bundle);
                break;
             case ISUPDATE://修改密码的跳转
                 bundle.putString("mobile",mMobile);
                 skipActivity(this,ResetPassWordActivity.class,bundle);
                 break;

            default:
                break;
        }


    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public CodeValue getCodeValueType() {
        return mCodeValue;
    }

    /* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // Restores the normal label, replacing the countdown text written by onTick.
            mAgainGetCodeBtn.setText(getResources().getString(R.string.text_getcode));
            mAgainGetCodeBtn.setClickable(true);
            mAgainGetCodeBtn.setTextColor(getResources().getColor(R.color.blue));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Whole seconds left are formatted into the string resource; for example, 29500 ms
            // left gives 29.
            String timetext = String.format(getResources().getString(R.string.getverificationmessage), millisUntilFinished / 1000);
            mAgainGetCodeBtn.setText(timetext);
        }
    }

}
