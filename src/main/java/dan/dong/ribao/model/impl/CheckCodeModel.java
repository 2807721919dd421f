/*
 * Sends verification-code requests. checkCode posts a mobile number and code to the verification
 * URL, and repeatGetCode asks for a new code at a URL chosen by CodeValue. An empty code or mobile
 * is reported to the listener as an ErrorMessge (code 0 or 1), and no request is sent.
 */
package dan.dong.ribao.model.impl;

import android.text.TextUtils;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;

/**
 * 验证码对象实现
 * 
 */
public class CheckCodeModel extends BaseModel {

	String Tag = CheckCodeModel.class.getSimpleName();
	private String mCode;

	/**
	 * 验证验证码
	 * 
	 * @param code
	 * @param mListener
	 */
	public void checkCode(String code, String mobile, SubmitListener mListener) {
		if (TextUtils.isEmpty(code)) {
			mListener.submitDataFail(new ErrorMessge(0, "验证码不能为空"));
		} else {
			final String url = Config.VERIFYVALID;
			String requestJsonStr = HttpMapUtils.getVerificationCodeMap(mobile, code);
			submitJsonPost(requestJsonStr, url, mListener);
		}
	}

	public void repeatGetCode(String mobile, CodeValue codeValue, SubmitListener mListener) {
		if (TextUtils.isEmpty(mobile)) {
			mListener.submitDataFail(new ErrorMessge(1, "电话号码不能为空"));
		} else {
			String url = "";
			String requestJson = HttpMapUtils.getRegistCode(mobile);
			// The request body is the same for every case; only the URL differs. ISUPDATE formats
			// the mobile number into its URL template, while the other two cases use fixed URLs.
			switch (codeValue) {
			case ISREGIST:
				url = Config.SENDVALIDFORREG;
				break;
			case ISFORGET:
				url = Config.SENDVALIDFORFIND;
				break;
			case ISUPDATE:
				url = String.format(Config.SENDVALIDFORMONDIFY, mobile);
				break;
			}
			submitJsonPost(requestJson, url, mListener);
		}
	}

}
