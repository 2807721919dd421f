/*
 * Drives the splash screen. loadData fetches start-ad pictures through the login model, and the
 * view shows them both as images and as indicators. toLogin reads saved credentials from
 * preferences. If either is empty it sends the view to the login screen. Otherwise it submits an
 * automatic login, whose outcome reaches the view as autoLoginComplete(true or false). The
 * presenter is itself the listener for both the login model and the handler-driven splash model.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.impl.LoginModelImpl;
import dan.dong.ribao.model.impl.SplashModelImpl;
import dan.dong.ribao.ui.views.SplashView;
import dan.dong.ribao.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class SplashPresenter extends BasePresenter<PictureInfo> implements
				SplashModelImpl.PresenterListener
{
	SplashModelImpl mSplashModel;
	SplashView mSplashView;
	private Context mContext;
	boolean isFirstLoad;
	LoginModelImpl mLoginModel;
	
	public SplashPresenter(Context context, Handler handler,
			SplashView splashView, boolean isFisrtLoad)
	{
		super(splashView);
		mContext = context;
		// The splash model is given the caller's Handler and reports back to this presenter.
		mSplashModel = new SplashModelImpl(handler, this);
		mSplashView = splashView;
		isFirstLoad = isFisrtLoad;
		mLoginModel = new LoginModelImpl();
	}

	@Override
	public void loadData()
	{
		mLoginModel.getStartAdPictureList(this);
	}
	
	/**
	 * Forwards the flag unchanged to the splash model.
	 */
	public void setThreadFlag(boolean isSuccess) {
		mSplashModel.setThreadFlag(isSuccess);
	}

	@Override
	public void setIndicator(int index) {
		
	}

	@Override
	public void destory()
	{
		
	}
	
	public void toLogin(){
		String loginName = PreferenceHelper.readString(mContext,
		                Config.USER_INFO, "loginname");
		String loginPwd = PreferenceHelper.readString(mContext,
		                Config.USER_INFO, "loginpass");
		// An empty name or password skips the network call entirely.
		if(TextUtils.isEmpty(loginName)||TextUtils.isEmpty(loginPwd)){
			mSplashView.toLoginActivity();
			return;
		}
		// The verification code, phone model and version are sent empty, and the OS is fixed to
		// "ANDROID".
		String code = "";
		String phoneOS = "ANDROID";
		String phoneModel = "";
		String version = "";
		this.mLoginModel.submitDatas(this, loginName, loginPwd, code,
		                phoneOS, phoneModel,version);
	}

	@Override
	public void submit() {

	}

	@Override
	public void submitDataSuccess(String message) {
		mSplashView.autoLoginComplete(true);
	}

	@Override
	public void submitDataFail(int errorCode, String error) {
		mSplashView.autoLoginComplete(false);
	}

	@Override
	public void submitDataFail(ErrorMessge errorMessge) {
		mSplashView.autoLoginComplete(false);
	}

	@Override
	public void loadDataListSuccess(List<PictureInfo> list) {
		// The base handling runs first, then the view is updated.
		super.loadDataListSuccess(list);
		mSplashView.loadSpashImage(list);
		mSplashView.addIndicator(list);
	}

	@Override
	public void loadDataSuccess(ArrayList<PictureInfo> list) {
		// Same view updates as the List overload, without calling the base class.
		mSplashView.loadSpashImage(list);
		mSplashView.addIndicator(list);
	}

	
}
