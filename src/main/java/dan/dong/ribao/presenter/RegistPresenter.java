/*
 * Submits the registration form. It shows a progress dialog, reads six form values from the view
 * and sends them through the model. Every outcome hides the dialog and shows the server message,
 * and on success the view is also told that registration finished.
 */
package dan.dong.ribao.presenter;

import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.RegistSettingModel;
import dan.dong.ribao.ui.views.RegistSettingView;

/**
 * 注册页面的Presenter
 */
public class RegistPresenter extends BasePresenter
{
	RegistSettingView settingView;
	/**
	 * Typed as the SubmitDataModel interface and backed by RegistSettingModel.
	 */
	SubmitDataModel mRegistSettingModel;
	
	public RegistPresenter(RegistSettingView settingView)
	{
		super(settingView);
		mRegistSettingModel = new RegistSettingModel();
		this.settingView = settingView;
	}
	
	@Override
	public void submit() {
        settingView.showSubmitDialog();
		String mobile = settingView.getMobile();
        String companyName = settingView.getCompanyName();
        String companyCode = settingView.getCompanyCode();
        String firstpassWord = settingView.getFirstPassWord();
		String repeatPassword = settingView.getRepeatPassWord();
		String personName = settingView.getName();
		// The arguments follow the model's parameter order: listener, mobile, name, company name,
		// company code, password, repeat. This differs from the order in which the values are
		// read.
		mRegistSettingModel.submitDatas(new SubmitListener() {
			@Override
			public void submitDataSuccess(String message) {
				// The message is shown before registerSuccess runs, and the dialog is hidden last.
				settingView.showServerMessage(message);
				settingView.registerSuccess();
				settingView.hideSubmitDialog();
			}

			@Override
			public void submitDataFail(int errorCode, String error) {
				settingView.hideSubmitDialog();
                settingView.showServerMessage(error);
			}

			@Override
			public void submitDataFail(ErrorMessge errorMessge) {
				settingView.hideSubmitDialog();
                settingView.showServerMessage(errorMessge.message);
			}
		},mobile,personName,companyName,companyCode,firstpassWord,repeatPassword);
	}

	
	@Override
	public void destory() {
		
	}

	@Override
	public void loadData() {
		
	}

}
