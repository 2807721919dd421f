/*
 * Logs in with the name and password read from the view and sends them to the login model with
 * platform "ANDROID" and empty device fields; the model reports back to this presenter. On success
 * the view is told first, and then the name and password are written to the USER_INFO preferences
 * under loginname and loginpass.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.model.impl.LoginModelImpl;
import dan.dong.ribao.ui.views.LoginView;
import dan.dong.ribao.utils.Config;

import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Description:登陆界面Presenter
 */
public class LoginPresenter extends BasePresenter {
    LoginView mLoginView;
    Context mContext;
    SubmitDataModel mLoginModel;
    String mUsername;
    String mPpassword;

    public LoginPresenter(Context context,LoginView loginView) {
        super(loginView);
        mLoginView=loginView;
        mContext=context;
        mLoginModel=new LoginModelImpl();
    }

    @Override
    public void loadData() {
        toLogin();
    }

    public void toLogin() {
        mLoginView.showSubmitDialog();
        // The credentials are kept in fields so that submitDataSuccess stores exactly the values
        // that were sent.
        mUsername=mLoginView.getLoginName();
        mPpassword=mLoginView.getPassWord();
        String mDcodeIds = "";
        String mPlatform = "ANDROID";
        String mDeviceModel = "";
        String mOsVersion = "";
        mLoginModel.submitDatas(this, mUsername,
                mPpassword, mDcodeIds, mPlatform, mDeviceModel, mOsVersion);
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {
    }

    /**
     * Only success is overridden here; failures go to the inherited handlers.
     */
    @Override
    public void submitDataSuccess(String message) {
        mLoginView.loginSuccess(message);
        PreferenceHelper.write(mContext, Config.USER_INFO, "loginname", mUsername);
        PreferenceHelper.write(mContext, Config.USER_INFO, "loginpass",mPpassword);
    }
}
