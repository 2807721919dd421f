/*
 * Edits a job posting's fields and submits them through PostPresenter. The fields moneyTv, ageTv,
 * numTv and addressTv open EditTextActivity for a result, and overtimeTv opens a date-time picker.
 * The other fields and the delete button get whatever listener is passed to setOnclickListener,
 * and option lists arrive through setDatasAndItemClick as a bottom dialog. The presenter fills the
 * views through the set* methods and reads them back through the get* methods. The title bar's
 * right button submits. A postid extra of -1, the default, marks a new posting and hides delete.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.presenter.PostPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.ListDialogOnclickListener;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.ui.dialogs.SingleListDialog;
import dan.dong.ribao.ui.views.PostView;
import dan.dong.ribao.utils.DateTimePickDialogUtil;

import java.util.List;

/**
 * 岗位详情页
 */
public class PostDetailActivity extends BaseActivity implements PostView {

    @InjectView(R.id.post_tv)
    TextView postTv;
    @InjectView(R.id.money_tv)
    TextView moneyTv;
    @InjectView(R.id.age_tv)
    TextView ageTv;
    @InjectView(R.id.college_tv)
    TextView collegeTv;
    @InjectView(R.id.num_tv)
    TextView numTv;
    @InjectView(R.id.address_tv)
    TextView addressTv;
    @InjectView(R.id.profession_tv)
    TextView professionTv;
    @InjectView(R.id.experience_tv)
    TextView experience;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.register_tv)
    TextView registerTv;
    @InjectView(R.id.jobtype_tv)
    TextView jobtypeTv;
    @InjectView(R.id.overtime_tv)
    TextView overtimeTv;

    @InjectView(R.id.delbtn)
    Button delPost;
    /**
     * Remembers which field started the last edit, so onActivityResult knows where to write the
     * returned text. It is reassigned on every click.
     */
    private TextView mClickTextView;
    SingleListDialog mDialog;
    PostPresenter mBasePresenter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_postdetail);

    }

    @Override
    public void initData() {
        super.initData();
        int postid = getIntent().getIntExtra("postid", -1);
        if (postid == -1) {//之前没有发布岗位
            delPost.setVisibility(View.GONE);
        }
        // The presenter receives postid as is, including -1 for a new posting.
        mBasePresenter = new PostPresenter(this, this, postid);
    }

    @OnClick({R.id.money_tv, R.id.age_tv, R.id.num_tv, R.id.overtime_tv, R.id.address_tv})
    @Override
    public void onClick(View v) {
        // Each text case sets an editor title, sets isNum for numeric input where needed, and
        // passes the current text as content so the editor starts prefilled.
        Intent intent = new Intent(this, EditTextActivity.class);
        String content = "";
        switch (v.getId()) {
            case R.id.money_tv:
                mClickTextView = moneyTv;
                intent.putExtra("title", "薪资待遇");
                intent.putExtra("isNum", true);
                // The displayed text may already carry the unit added on return, for example
                // "3000元/月", and the editor receives it that way.
                content = moneyTv.getText().toString();
                break;
            case R.id.age_tv:
                mClickTextView = ageTv;
                content = ageTv.getText().toString();
                intent.putExtra("isNum", true);
                intent.putExtra("title", "年龄");
                break;
            case R.id.num_tv:
                mClickTextView = numTv;
                content = numTv.getText().toString();
                intent.putExtra("isNum", true);
                intent.putExtra("title", "招聘人数");
                break;
            // The deadline does not use EditTextActivity. The picker writes straight into the
            // view, and the early return skips startActivityForResult.
            case R.id.overtime_tv:
                mClickTextView = overtimeTv;
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        this, "");
                dateTimePicKDialog.dateTimePicKDialog(mClickTextView);
                return;
            case R.id.address_tv:
                mClickTextView = addressTv;
                intent.putExtra("title", "工作地址");
                intent.putExtra("isbigeditview", true);
                content = addressTv.getText().toString();
                break;
        }
        intent.putExtra("content", content);
        // Request code 1 is not checked on return. onActivityResult relies on mClickTextView to
        // find the target field instead.
        startActivityForResult(intent, 1);
    }

    /**
     * Reads postid from the Intent again, so submitting uses the same id or -1 that initData
     * passed to the presenter.
     */
    public void onTitleRightBtnClick(View v) {
        int postid = getIntent().getIntExtra("postid", -1);
        mBasePresenter.submitPost(postid);
    }

    private void showBottomDialog() {
        // Anchors the dialog at the bottom centre before showing it. mDialog must already exist,
        // and setDatasAndItemClick creates it just before calling this method.
        mDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mDialog.display();
    }

    @Override
    public void setDatasAndItemClick(List<ListDialogOption> options, ListDialogOnclickListener clickListener) {
        // A new dialog is built on every call, so each option list appears in its own dialog.
        mDialog = new SingleListDialog(this);
        mDialog.setDatasAndItemClick(options, clickListener);
        showBottomDialog();
    }

    @Override
    public void setOnclickListener(View.OnClickListener clickListener) {
        postTv.setOnClickListener(clickListener);
        collegeTv.setOnClickListener(clickListener);
        professionTv.setOnClickListener(clickListener);
        experience.setOnClickListener(clickListener);
        titleTv.setOnClickListener(clickListener);
        registerTv.setOnClickListener(clickListener);
        jobtypeTv.setOnClickListener(clickListener);
        delPost.setOnClickListener(clickListener);
    }

    @Override
    public void showToash(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the field unchanged. On success, data must carry
        // the edited text under "text".
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("text");
            mClickTextView.setText(result);
            // The unit is added by field. For example, "3000" becomes "3000元/月" on money_tv and
            // "5" becomes "5人" on num_tv, while age and address keep the text as entered.
            switch (mClickTextView.getId()) {
                case R.id.money_tv:
                    mClickTextView.setText(result + "元/月");
                    break;
                case R.id.age_tv:
                    mClickTextView.setText(result);
                    break;
                case R.id.num_tv:
                    mClickTextView.setText(result + "人");
                    break;
                case R.id.overtime_tv:
                    mClickTextView.setText(result);
                    break;
                case R.id.address_tv:
                    mClickTextView.setText(result);
                    break;
            }
        }
    }

    /**
     * Each getter returns the displayed text with any suffix, so getMoneyText may return "3000元/月"
     * rather than a bare number.
     */
    @Override
    public String getAddressText() {
        return addressTv.getText().toString();
    }

    @Override
    public String getMoneyText() {
        return moneyTv.getText().toString();
    }

    @Override
    public String getAgeText() {
        return ageTv.getText().toString();
    }

    @Override
    public String getNumText() {
        return numTv.getText().toString();
    }

    @Override
    public String getOverTimeText() {
        return overtimeTv.getText().toString();
    }

    /**
     * Shows the message, returns RESULT_OK without data, and closes the screen.
     */
    @Override
    public void submitDataSuccess(String message) {
        showToash(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setAge(String s) {
        ageTv.setText(s);
    }

    @Override
    public void setGangWei(String s) {
        postTv.setText(s);
    }

    @Override
    public void setZhuanYe(String s) {
        professionTv.setText(s);
    }

    @Override
    public void setGongZuoJingYan(String s) {
        experience.setText(s);
    }

    @Override
    public void setZhiCheng(String s) {
        titleTv.setText(s);
    }

    @Override
    public void setZhuCeQingKuang(String s) {
        registerTv.setText(s);
    }

    @Override
    public void setZhuanJianZhi(String s) {
        jobtypeTv.setText(s);
    }

    @Override
    public void setXinZi(String s) {
        // The suffix is appended only when "元" is absent, so stored values are not doubled. "3000"
        // becomes "3000元/月", while "3000元/月" stays as it is.
        if (s.contains("元")) {
            moneyTv.setText(s);
        } else {
            moneyTv.setText(s + "元/月");
        }
    }

    @Override
    public void setXueLi(String s) {
        collegeTv.setText(s);
    }

    @Override
    public void setRenShu(String s) {
        numTv.setText(s);
        // Same rule for "人": "5" becomes "5人", and "5人" is kept unchanged.
        if (s.contains("人")) {
            numTv.setText(s);
        } else {
            numTv.setText(s + "人");
        }
    }

    @Override
    public void setJieZhiShiJian(String s) {
        overtimeTv.setText(s);
    }

    @Override
    public void setDiZhi(String s) {
        addressTv.setText(s);
    }
}
