package dan.dong.ribao.model.impl;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 实现登出操作提交
 * 
 */
public class LoginOutModelImpl extends BaseModel implements SubmitDataModel {

	KJHttp mKjHttp = new KJHttp();

	@Override
	public void submitDatas(final SubmitListener listener, String... paramers) {
		final String url = Config.LOGOUT;
		HttpParams httpParams = new HttpParams();
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);
		// This needs a stored user, and get(0) throws without one. submitJsonGet does not receive
		// httpParams; it puts the same header on its own params.
		httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
		submitJsonGet(url, listener);
	}

}
