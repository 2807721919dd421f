/*
 * Posts a public note for one address-book entry, whose id comes from the intent. The submit
 * button reads the text, rejects it if empty, and sends it as JSON with a bearer token from the
 * first stored user. The screen closes with RESULT_OK and haschange only when the server returns
 * status 200 with success set; any other outcome shows a message and stays open.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.BaseData;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class EditPublicNotesActivity extends BaseActivity {
    @InjectView(R.id.textcontent_et)
    EditText textcontentEt;
    /**
     * The target entry id from the id extra, or -1 when absent. It is sent with the note.
     */
    private int id;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_editpublicnotes);
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getIntExtra("id", -1);


    }

    @Override
    public void initWidget() {
        super.initWidget();
    }


    @OnClick(R.id.submit_btn)
    public void onClick() {
        String note = textcontentEt.getText().toString();
        addPublicNotes(note);
    }

    public void addPublicNotes(String note) {
        // Empty or null text only prompts for the note content, and no request is made.
        if (TextUtils.isEmpty(note)) {
            showMessage("请输入公共备注内容");
        } else {
            mdLoadingDialog.show();
            String url = Config.APPENDADDRESSBOOK;
            KJHttp mKjHttp = new KJHttp();
            HttpParams params = new HttpParams();
            KJDB db = KJDB.create();
            // The token and user id both come from the first stored UserInfo, so at least one must
            // be saved.
            List<UserInfo> infoList = db.findAll(UserInfo.class);
            params.putHeaders("Authorization", "Bearer " + infoList.get(0).getToken());
            params.putJsonParams(HttpMapUtils.getPublicNotesMap(note, id, infoList.get(0).getUserId()));
            mKjHttp.jsonPost(url, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    // The loading dialog is dismissed before parsing, so it closes even if the
                    // reply is not understood.
                    mdLoadingDialog.dismiss();
                    super.onSuccess(t);
                    BaseResponse<BaseData> response = ParserHelper.fromJson(t, BaseData.class);
                    // Status 200 with success true saves and closes. Status 200 with success false
                    // shows the message and stays. Any other status shows the response's exception
                    // text.
                    if (response.getStatus() == 200) {
                        BaseData baseData = response.getBody();
                        showMessage(baseData.message);
                        if (baseData.success) {
                            Intent i = new Intent();
                            i.putExtra("haschange", true);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    } else {
                        showMessage(response.getException());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    mdLoadingDialog.dismiss();
                    // Any network failure shows a generic "server connection failed" message.
                    showMessage("服务器连接失败");
                }
            });

        }
    }
}
