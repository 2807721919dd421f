/*
 * Validates the registration form and, when every check passes, posts it to the registration
 * endpoint.
 */
package dan.dong.ribao.model.impl;

import android.text.TextUtils;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;

public class RegistSettingModel extends BaseModel implements SubmitDataModel {

    String Tag = RegistSettingModel.class.getSimpleName();


    public RegistSettingModel() {
    }

    @Override
    public void submitDatas(SubmitListener listener, String... paramers) {

        // paramers is read by position: 0 is the phone, 1 the real name, 4 the password and 5 the
        // confirmation, so at least six entries are needed. Positions 2 and 3 are not checked here
        // but go along in the request.
        if (TextUtils.isEmpty(paramers[0])) {
            listener.submitDataFail(0, "请正确输入手机号码");
        } else if (TextUtils.isEmpty(paramers[1])) {
            listener.submitDataFail(0, "请输入您的真实姓名");
        } else if (TextUtils.isEmpty(paramers[4])) {
            listener.submitDataFail(0, "请输入密码");
        } else if (TextUtils.isEmpty(paramers[5])) {
            listener.submitDataFail(0, "请输入确认密码");
        } else if (!paramers[4].equals(paramers[5])) {
            listener.submitDataFail(0, "两次密码输入不一致");
        }else if(paramers[4].length()<6){
            listener.submitDataFail(0, "请输入6位以上密码");
        }else {
            String url = Config.REGIST;
            String requestJsonStr = HttpMapUtils.getRegistInfo(paramers);
            submitJsonPost(requestJsonStr, url, listener);
        }

    }
}
