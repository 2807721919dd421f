/*
 * Sets a new password for the phone number passed in the "mobile" extra. toSubmit checks both
 * entries locally, then posts the new password as JSON with KJHttp. The server's message is shown,
 * and only a successful body closes this screen and opens LoginActivity. A non-200 status or a
 * network failure shows a generic connection-failed toast.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.BaseData;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.widget.ClearEditText;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class ResetPassWordActivity extends BaseActivity {


    @InjectView(R.id.inputpass)
    ClearEditText inputpass;
    @InjectView(R.id.confirmpass)
    ClearEditText confirmpass;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_resetpassword);
    }


    public void toSubmit(View view) {
        String firstPass = inputpass.getText().toString();
        String secondPass = confirmpass.getText().toString();
        // The match check runs before the length check, so "abc" against "abcd" reports the
        // mismatch, "abc" twice reports the length rule, and "abcdef" twice passes both.
        if (!firstPass.equals(secondPass)) {
            Toast.makeText(ResetPassWordActivity.this, "请输入相同密码", Toast.LENGTH_SHORT).show();
        } else if (firstPass.length() < 6) {
            Toast.makeText(ResetPassWordActivity.this, "请输入6为以上密码", Toast.LENGTH_SHORT).show();
        } else {
            // This is null if the caller did not set the extra, and it is sent on unchanged.
            String phone = getIntent().getStringExtra("mobile");
            KJHttp mKjHttp = new KJHttp();
            HttpParams httpParams = new HttpParams();
            httpParams.putJsonParams(HttpMapUtils.getChangePassMap(phone, firstPass));
            mKjHttp.jsonPost(Config.FORGET, httpParams, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    BaseResponse<BaseData> baseResponse = ParserHelper.fromJson(t, BaseData.class);
                    // A 200 status only shows that the server answered; response.success decides
                    // whether the password was changed.
                    if (baseResponse.getStatus() == 200) {
                        BaseData response = baseResponse.getBody();
                        Toast.makeText(ResetPassWordActivity.this, response.message, Toast.LENGTH_SHORT).show();
                        if (response.success) {
                            // finish only marks the activity to close, so the startActivity after
                            // it still runs.
                            finish();
                            startActivity(new Intent(ResetPassWordActivity.this, LoginActivity.class));
                        }
                    } else {
                        Toast.makeText(ResetPassWordActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Toast.makeText(ResetPassWordActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
