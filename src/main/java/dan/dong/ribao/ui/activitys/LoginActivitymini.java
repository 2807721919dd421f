/*
 * Behaves the same as the main login screen and loads the same activity_login layout. The saved
 * name and password from Config.USER_INFO prefill the inputs, and LoginPresenter performs the
 * login through the LoginView callbacks. The register and forgot-password buttons open
 * InputTelAtivity with the matching CodeValue.
 */
package dan.dong.ribao.ui.activitys;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.presenter.LoginPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.LoginView;
import dan.dong.ribao.ui.widget.ClearEditText;
import dan.dong.ribao.utils.Config;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class LoginActivitymini extends BaseActivity implements LoginView {

	@InjectView(R.id.inputusername)
	ClearEditText inputusername;
	@InjectView(R.id.inputpass)
	ClearEditText inputpass;
	//为1时登录成功后先进入首页
	int from;
	LoginPresenter mLoginPresenter;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_login);

	}
	
	@Override
	public String getLoginName() {
		// Untrimmed input text is handed to the presenter.
		return inputusername.getText().toString();
	}

	@Override
	public String getPassWord() {
		return inputpass.getText().toString();
	}

	@Override
	public void initData() {
		super.initData();
		from=getIntent().getIntExtra("from", 0);
		mLoginPresenter=new LoginPresenter(this, this);
	}
	
	@Override
	public void hideSubmitDialog() {
		mdLoadingDialog.dismiss();
	}

	@Override
	public void showSubmitDialog() {
		mdLoadingDialog.display();
	}
	
	@Override
	public void showServerMessage(String meg) {
		showMessage(meg);
		
	}

	@Override
	public void toLoginActivity() {
	}

	@Override
	public void loginSuccess(String result) {
		// from comes from the intent extra with a default of 0, and only the value 1 adds a trip
		// to HomeActivity before finishing.
		if(from==1){
			showActivity(this, HomeActivity.class);
		}
		finish();
	}
	
	@OnClick({R.id.loginbtn,R.id.regist_btn,R.id.forgetpass_btn})
	public void onClick(View v){
		Bundle bundle=new Bundle();
		switch (v.getId()) {
		case R.id.loginbtn:
			// Login itself is started by the presenter, which pulls the inputs through
			// getLoginName and getPassWord.
			mLoginPresenter.toLogin();
			break;
		case R.id.regist_btn:
			bundle.putSerializable("codevalue", CodeValue.ISREGIST);
			skipActivity(this, InputTelAtivity.class,bundle);
			break;
		case R.id.forgetpass_btn:
			bundle.putSerializable("codevalue", CodeValue.ISFORGET);
			showActivity(this, InputTelAtivity.class,bundle);
			break;
		}
	}

	@Override
	public void initWidget() {
		String loginname =PreferenceHelper.readString(this,Config.USER_INFO, "loginname");
		String loginpass=PreferenceHelper.readString(this,Config.USER_INFO, "loginpass");
		inputusername.setText(loginname);
		inputpass.setText(loginpass);
	}

}
