/*
 * Posts a profile update. On success it copies the non-empty new values into the first stored
 * UserInfo, saves that record, and passes the server message to the listener. companyCode is sent
 * to the server but is not stored locally.
 */
package dan.dong.ribao.model.impl;

import android.text.TextUtils;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaseData;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class HomeModel extends BaseModel {

	public void updateInfoMations(String mobile, String companyName, String companyCode, String uesrName,
			SubmitListener listener) {
		final String url = Config.MODIFY;
		String requestJson = HttpMapUtils.getModifyInfo(mobile, companyName, companyCode, uesrName);
		submitJsonPost(requestJson, url, listener, new HttpContentListener() {
			@Override
			public void onSuccess(String t) {
				BaseResponse<BaseData> baseResponse = ParserHelper.fromJson(t, BaseData.class);
				BaseData response = baseResponse.getBody();
				// 同步数据
				KJDB kjdb = KJDB.create();
				List<UserInfo> users = kjdb.findAll(UserInfo.class);
				// Requires a stored user; the first row is the one updated.
				UserInfo mUserInfo = users.get(0);
				// Empty values leave the stored field unchanged. For example, passing only a
				// mobile number updates only the phone.
				if (!TextUtils.isEmpty(mobile))
					mUserInfo.setPhone(mobile);
				if (!TextUtils.isEmpty(companyName))
					mUserInfo.setCompanyName(companyName);
				if (!TextUtils.isEmpty(uesrName))
					mUserInfo.setName(uesrName);
				kjdb.update(mUserInfo);
				// The listener is called only after the local record has been updated.
				listener.submitDataSuccess(response.message);
			}
		});

	}

}
