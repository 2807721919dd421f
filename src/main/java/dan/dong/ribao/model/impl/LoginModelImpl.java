/*
 * Logs in and loads start-screen ad pictures. submitDatas validates the first two arguments,
 * removes any stored user, then posts the login without the auth header. On success it reports the
 * server message and stores the returned user with its token, admin flag and userId. Other models
 * read that stored user, with its token and id, as the first UserInfo row.
 */
package dan.dong.ribao.model.impl;

import android.text.TextUtils;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.ListResponse;
import dan.dong.ribao.model.entity.LoginResponse;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import org.kymjs.kjframe.KJDB;

public class LoginModelImpl extends BaseModel implements SubmitDataModel {

	@Override
	public void submitDatas(final SubmitListener listener, String... paramers) {
		ErrorMessge errorMessge = checkArgs(paramers[0], paramers[1]);
		if (errorMessge != null) {
			listener.submitDataFail(errorMessge);
		} else {
			// 从服务器加载数据
			final String url = Config.LOGIN;
			String requestJsonStr = HttpMapUtils.getLoginInfo(paramers[0], paramers[1], paramers[2], paramers[3],
					paramers[4], paramers[5]);
			// 注销本地用户
			KJDB kjdb = KJDB.create();
			// The stored user is removed before the request, so a failed login leaves no stored
			// user.
			kjdb.deleteByWhere(UserInfo.class, "1=1");
			/**
			 * 登录无需标注token方式
			 */
			submitJsonPostNotHeader(requestJsonStr, url, listener, new HttpContentListener() {
				@Override
				public void onSuccess(String t) {
					BaseResponse<LoginResponse> baseResponse = ParserHelper.fromJson(t, LoginResponse.class);
					LoginResponse baseData = baseResponse.getBody();
					// The listener is notified before the user is saved, so code in
					// submitDataSuccess that reads KJDB synchronously does not see the new user
					// yet.
					listener.submitDataSuccess(baseData.message);
					// 登录存数据库
					UserInfo userInfo = baseData.getUser();
					userInfo.setToken(baseData.getToken());
					userInfo.setAdmin(baseData.isIsAdmin());
					userInfo.setUserId(userInfo.getId());
					KJDB kjdb = KJDB.create();
					// Deleting again right before saving leaves exactly one stored user row.
					kjdb.deleteByWhere(UserInfo.class, "1=1");
					kjdb.save(userInfo);
				}
			});
		}
	}

	/**
	 * The user-name check runs last and overwrites the password error, so when both fields are
	 * empty the user-name message is returned.
	 */
	public ErrorMessge checkArgs(String... paramers) {
		ErrorMessge errorMessge = null;
		if (TextUtils.isEmpty(paramers[1])) {
			errorMessge = new ErrorMessge(-1, "请输入登录密码");
		}
		if (TextUtils.isEmpty(paramers[0])) {
			errorMessge = new ErrorMessge(-1, "请输入用户名");
		}
		return errorMessge;
	}

	/**
	 * 获取启动页广告图
	 * 
	 * @param listener
	 */
	public void getStartAdPictureList(final LoadDataListener<PictureInfo> listener) {
		final String url = Config.GETSTARTADPICTURELIST;
		String requestJsonStr = HttpMapUtils.getStartAdPictureListMap();

		loadJsonPost(requestJsonStr, url, listener, new HttpContentListener() {
			@Override
			public void onSuccess(String t) {
				BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
				ListResponse baseData = baseResponse.getBody();
				// The picture list is passed on as parsed, which may be null.
				listener.loadDataListSuccess(baseData.getPictureList());
			}
		});
	}
}
