/*
 * Shows a single text editor screen whose behaviour depends on the launch extras. initData fills
 * either a one-line field or a large field with the earlier content. The submit button either
 * returns the typed text to the caller or, for the feedback and correction titles, posts it to the
 * server. Both posting methods follow the same flow: reject empty text, show the loading dialog,
 * and send a JSON body with a bearer token taken from the first stored UserInfo. They then dismiss
 * the dialog and finish only when the server reports success.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.BaseData;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.ContentInfo;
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

public class EditTextActivity extends BaseActivity {

    @InjectView(R.id.textcontent_et)
    EditText textcontentEt;
    @InjectView(R.id.suggest_et)
    EditText suggestEt;

    /**
     * When true, the large suggestEt is shown and textcontentEt is hidden.
     */
    private boolean isBigEdit;
    private boolean isSuggest;

    /**
     * Besides setting the title bar, this exact string selects the submit behaviour in onClick and
     * the hint in initWidget.
     */
    String title;

    /**
     * Text passed in under "content"; it defaults to an empty string when the extra is absent, so
     * the length-based cursor placement has a value to work with.
     */
    private String oldContent;

    private ContentInfo mContentInfo;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_edittext);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        isBigEdit = bundle.getBoolean("isbigeditview");
        title = bundle.getString("title");
        mTitle.setMiddleTitleText(title);
        isSuggest = bundle.getBoolean("isSuggest", false);
        mContentInfo = getIntent().getParcelableExtra("contentinfo");
        oldContent = bundle.getString("content", "");
        // For numeric fields the keyboard becomes digits only and the unit suffixes "元/月" and "人"
        // are stripped, so "3000元/月" is shown as "3000".
        if (bundle.getBoolean("isNum", false)) {
            textcontentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            oldContent = oldContent.replace("元/月", "");
            oldContent = oldContent.replace("人", "");
        }
        if (isBigEdit) {
            textcontentEt.setVisibility(View.GONE);
            suggestEt.setVisibility(View.VISIBLE);
            suggestEt.setText(oldContent);
            // Moves the cursor after the last character of the restored text.
            suggestEt.setSelection(oldContent.length());
        } else {
            textcontentEt.setText(oldContent);
            textcontentEt.setSelection(oldContent.length());
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        if ("纠错".equals(title)) {
            suggestEt.setHint("请输入您的发现的错误内容");
        }
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        // "意见反馈" and "纠错" read the large field and submit it to the server; any other title hands
        // the text back to the caller.
        if ("意见反馈".equals(title)) {
            addOpinion(suggestEt.getText().toString());
        } else if ("纠错".equals(title)) {
            addErrorCorrection(suggestEt.getText().toString());
        } else {
            String content = textcontentEt.getText().toString();
            // In large-edit mode textcontentEt is hidden and never filled, so the text comes from
            // suggestEt instead.
            if (TextUtils.isEmpty(content)) {
                content = suggestEt.getText().toString();
            }
            Intent intent = new Intent();
            intent.putExtra("text", content);
            // The caller reads the value from the "text" extra.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void addOpinion(String option) {
        if (TextUtils.isEmpty(option)) {
            showMessage("请输入意见内容");
            return;
        }
        // The dialog shown here is dismissed in both the success and the failure callback.
        mdLoadingDialog.show();
        String url = Config.ADDOPINION;
        final KJHttp mKjHttp = new KJHttp();
        HttpParams httpParams = new HttpParams();
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        // Sends the token of the first stored user as a bearer Authorization header.
        httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
        httpParams.putJsonParams(HttpMapUtils.getOptionMap(option));
        mKjHttp.jsonPost(url, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                mdLoadingDialog.dismiss();
                super.onSuccess(t);
                BaseResponse<BaseData> mBaseResponse = ParserHelper.fromJson(t, BaseData.class);
                // A message from the body is shown either way, but the activity closes only when
                // body.success is true, so a rejected submission keeps the text for editing.
                if (mBaseResponse.getStatus() == 200) {
                    BaseData mOptionResponse = mBaseResponse.getBody();
                    showMessage(mOptionResponse.message);
                    if (mOptionResponse.success) {
                        finish();
                    }
                } else {
                    showMessage(mBaseResponse.getException());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mdLoadingDialog.dismiss();
                // On a connection failure the screen stays open with the typed text in place.
                showMessage("服务器连接失败");
            }
        });
    }

    public void addErrorCorrection(String errorStr) {
        if (TextUtils.isEmpty(errorStr)) {
            showMessage("请输入您发现的错误内容");
            return;
        }
        mdLoadingDialog.show();
        String url = Config.ADDERRORCORRECTION;
        final KJHttp mKjHttp = new KJHttp();
        HttpParams httpParams = new HttpParams();
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
        // Same flow as addOpinion, but the body also carries the id of the ContentInfo received
        // under "contentinfo".
        httpParams.putJsonParams(HttpMapUtils.getErrorMap(errorStr, mContentInfo.getId()));
        mKjHttp.jsonPost(url, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                mdLoadingDialog.dismiss();
                super.onSuccess(t);
                BaseResponse<BaseData> mBaseResponse = ParserHelper.fromJson(t, BaseData.class);
                if (mBaseResponse.getStatus() == 200) {
                    BaseData mOptionResponse = mBaseResponse.getBody();
                    showMessage(mOptionResponse.message);
                    if (mOptionResponse.success) {
                        finish();
                    }
                } else {
                    showMessage(mBaseResponse.getException());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mdLoadingDialog.dismiss();
                showMessage("服务器连接失败");
            }
        });
    }
}
