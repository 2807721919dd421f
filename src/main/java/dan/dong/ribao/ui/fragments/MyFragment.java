/*
 * Shows the user's profile screen and starts the screens for changing name, password and avatar,
 * for settings and feedback, and for the user's own lists. Login state is read from the local
 * UserInfo table each time the fragment resumes. A stored row means logged in: the editable views
 * are enabled and the name and avatar are shown. No row means the logged-out layout. Clicks arrive
 * through onClick, which either starts an activity or starts one for a result. onActivityResult
 * then sends a picked image on to clipping, passes edited text to HomePresenter, or reapplies
 * colors after settings.
 */
package dan.dong.ribao.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.presenter.HomePresenter;
import dan.dong.ribao.presenter.MyViewPresenter;
import dan.dong.ribao.ui.activitys.AboutActivity;
import dan.dong.ribao.ui.activitys.AllSetUpActivity;
import dan.dong.ribao.ui.activitys.BaoliaoListActivity;
import dan.dong.ribao.ui.activitys.ClipPictureActivity;
import dan.dong.ribao.ui.activitys.EditTextActivity;
import dan.dong.ribao.ui.activitys.InputTelAtivity;
import dan.dong.ribao.ui.activitys.LoginActivity;
import dan.dong.ribao.ui.activitys.MyCommentListActivity;
import dan.dong.ribao.ui.activitys.MyWorkActivity2;
import dan.dong.ribao.ui.common.BaseFragment;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.ui.views.MyView;
import dan.dong.ribao.ui.widget.LoadingDialog;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class MyFragment extends BaseFragment implements MyView {

    /**
     * Request codes that tell results apart in onActivityResult. REQUEST_CLIP_IMAGE is also the
     * code toLoginActivity uses for the login screen, so returning from login with RESULT_OK
     * refreshes the view the same way a finished clip does.
     */
    protected final int REQUEST_CLIP_IMAGE = 1;
    protected final int REQUEST_CODE_CAMERA = 2;
    protected final int REQUEST_CODE_LOCAL = 3;
    protected final int UPDATEPASS_CODE = 4;
    protected final int UPDATECOMPANYNAME_CODE = 5;
    protected final int UPDATEMOBILE_CODE = 6;
    protected final int UPDATEUSERNAME_CODE = 7;
    protected final int CHNAGEMODEL_CODE = 8;

    @InjectView(R.id.companyicon_iv)
    ImageView mCcompanyIconIv;
    @InjectView(R.id.username_tv)
    TextView mUserNameTv;
    @InjectView(R.id.suggestion_ll)
    LinearLayout mSuggestionLl;
    @InjectView(R.id.updatepass_ll)
    LinearLayout mUpdatePass_LL;
    @InjectView(R.id.aboutapp_ll)
    LinearLayout aboutapp_ll;
    @InjectView(R.id.loginoutbtn)
    Button loginoutbtn;
    @InjectView(R.id.bgimg)
    ImageView bgimg;
    @InjectView(R.id.shezi_ll)
    LinearLayout sheziLl;
    @InjectView(R.id.selectimg)
    ImageView selectimg;
    @InjectView(R.id.assoner_ll)
    LinearLayout assonerLl;
    @InjectView(R.id.baoliao_ll)
    LinearLayout baoliaoLl;
    @InjectView(R.id.work_ll)
    LinearLayout workLl;
    @InjectView(R.id.work_ll_spit)
    View work_ll_spit;

    @InjectView(R.id.main_layout)
    LinearLayout main_layout;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.mycomment_tv)
    TextView mycommentTv;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.mybaoliao_tv)
    TextView mybaoliaoTv;
    @InjectView(R.id.line3)
    View line3;
    @InjectView(R.id.mywork_tv)
    TextView myworkTv;
    @InjectView(R.id.changepwd_tv)
    TextView changepwdTv;
    @InjectView(R.id.line4)
    View line4;
    @InjectView(R.id.suggest_tv)
    TextView suggestTv;
    @InjectView(R.id.line5)
    View line5;
    @InjectView(R.id.setting_tv)
    TextView settingTv;
    @InjectView(R.id.line6)
    View line6;
    @InjectView(R.id.about_tv)
    TextView aboutTv;
    @InjectView(R.id.line7)
    View line7;

    /**
     * Created in initData with this fragment as its view, and null before initData runs.
     */
    HomePresenter mHomePresenter;

    /**
     * Also created in initData; showSubmitDialog and hideSubmitDialog use it directly.
     */
    protected LoadingDialog mdLoadingDialog;
    /**
     * Set only by setDataToView and LoginOutSuccess. It decides whether the bottom button logs out
     * or opens the login screen.
     */
    private boolean isLoggedIn;

    MyViewPresenter myViewPresenter;

    /**
     * Paths returned by the image picker. The first entry is sent to clipping, and the whole list
     * is passed back as the picker's default selection on the next pick.
     */
    private ArrayList<String> mSelectPath;


    @Override
    protected View inflaterView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.fragment_my, null, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all 28 bound view fields once the view hierarchy has been destroyed.
        ButterKnife.reset(this);

    }

    @Override
    protected void initData() {
        super.initData();

        myViewPresenter = new MyViewPresenter(this);

        mHomePresenter = new HomePresenter(this);
        mdLoadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

    }

    @Override
    @OnClick(
            {R.id.aboutapp_ll,
                    R.id.suggestion_ll,
                    R.id.companyicon_iv,
                    R.id.username_tv,
                    R.id.assoner_ll,
                    R.id.baoliao_ll,
                    R.id.work_ll,
                    R.id.updatepass_ll,
                    R.id.shezi_ll,
                    R.id.loginoutbtn
            })
    public void onClick(View v) {
        // Dispatches on view id. Views switched to setClickable(false) in the logged-out state do
        // not deliver clicks, so their cases are not reached then.
        switch (v.getId()) {
            case R.id.aboutapp_ll:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.suggestion_ll:
                toAddSugestion();
                break;
            case R.id.companyicon_iv:
                toSelectPic();
                break;
            case R.id.username_tv:
                toUpdateName();
                break;
            case R.id.assoner_ll:
                startActivity(new Intent(getActivity(), MyCommentListActivity.class));
                break;
            case R.id.baoliao_ll:
                startActivity(new Intent(getActivity(), BaoliaoListActivity.class));
                break;
            case R.id.work_ll:
                startActivity(new Intent(getActivity(), MyWorkActivity2.class));
                break;
            case R.id.updatepass_ll:
                Bundle bundle = new Bundle();
                bundle.putSerializable("codevalue", CodeValue.ISFORGET);
                Intent mIntent=new Intent(getActivity(), InputTelAtivity.class);
                // The password screen receives CodeValue.ISUPDATE under "codevalue".
                // onActivityResult has no case for UPDATEPASS_CODE, so its result only goes
                // through the resultCode check.
                mIntent.putExtra("codevalue",CodeValue.ISUPDATE);
                startActivityForResult(mIntent, UPDATEPASS_CODE);
                break;
            case R.id.shezi_ll:
                // Started for a result so that onActivityResult can reapply colors whatever result
                // code the settings screen returns.
                startActivityForResult(new Intent(getActivity(), AllSetUpActivity.class), CHNAGEMODEL_CODE);
                break;
            case R.id.loginoutbtn:
                // When logged in, the presenter is asked to log out. When logged out, the same
                // button opens login, and onResume refreshes the view on return.
                if (isLoggedIn) {
                    myViewPresenter.toLoginOut();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

        }


    }


    private void toUpdateName() {
        // The current name is prefilled. The edited value comes back as the "text" extra under
        // UPDATEUSERNAME_CODE.
        String oldcontent = mUserNameTv.getText().toString();
        Intent intent = new Intent(getActivity(), EditTextActivity.class);
        intent.putExtra("content", oldcontent);
        intent.putExtra("title", "修改姓名");
        startActivityForResult(intent, UPDATEUSERNAME_CODE);
    }

    private void toAddSugestion() {
        Intent intent = new Intent(getActivity(), EditTextActivity.class);
        intent.putExtra("title", "意见反馈");
        // Started without a result, so nothing from the feedback screen comes back to this
        // fragment.
        intent.putExtra("isbigeditview", true);
        startActivity(intent);
    }


    @Override
    public void LoginOutFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void LoginOutSuccess() {
        // Clears the saved login name and password and deletes every UserInfo row, since "1=1"
        // matches all rows. The next setDataToView then finds an empty table and shows the
        // logged-out state.
        KJDB kjdb = KJDB.create();
        PreferenceHelper.write(getActivity(), Config.USER_INFO, "loginname", "");
        PreferenceHelper.write(getActivity(), Config.USER_INFO, "loginpass", "");
        kjdb.deleteByWhere(UserInfo.class, "1=1");
        isLoggedIn = false;
        // Matches the logged-out branch of setDataToView, but also resets the avatar to the
        // default drawable and leaves bgimg's color unchanged.
        mSuggestionLl.setClickable(false);
        mUpdatePass_LL.setClickable(false);
        mCcompanyIconIv.setClickable(false);
        mUserNameTv.setClickable(false);
        mUserNameTv.setText("");
        loginoutbtn.setText("立即登录");
        workLl.setVisibility(View.GONE);
        work_ll_spit.setVisibility(View.GONE);
        mCcompanyIconIv.setImageResource(R.drawable.default_rss_user_icon);
    }


    public void toSelectPic() {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);

        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // Single selection, with camera off. onActivityResult uses only the first returned path.
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Preselects the image picked last time.
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped, except those from settings, where changeModel still runs.
        // For example, settings cancelled gives requestCode 8 with RESULT_CANCELED: changeModel
        // runs, then the switch has no case 8 and does nothing more.
        if (resultCode != Activity.RESULT_OK) {
            if (CHNAGEMODEL_CODE != requestCode) {
                return;
            } else {
                changeModel();
            }
        } else if (CHNAGEMODEL_CODE == requestCode) {
            changeModel();
        }

        // Built for every result that gets this far, but only sent in the REQUEST_CODE_LOCAL case.
        Intent intent = new Intent(getActivity(), ClipPictureActivity.class);

        switch (requestCode) {
            case REQUEST_CLIP_IMAGE:
                setDataToView();
                break;
            case REQUEST_CODE_LOCAL:
                // The picker returns its paths under "select_result". Single mode means only index
                // 0 is passed on to ClipPictureActivity.
                mSelectPath = data.getStringArrayListExtra("select_result");
                intent.putExtra("picturePath", mSelectPath.get(0));
                startActivityForResult(intent, REQUEST_CLIP_IMAGE);
                break;
            case UPDATECOMPANYNAME_CODE:
                // Each case passes the returned text as a different argument of modify, with empty
                // strings in the other three: mobile first, company name second, user name fourth.
                String companyname = data.getStringExtra("text");
                mHomePresenter.modify("", companyname, "", "");
                break;
            case UPDATEMOBILE_CODE:
                String mobile = data.getStringExtra("text");
                mHomePresenter.modify(mobile, "", "", "");
                break;
            case UPDATEUSERNAME_CODE:
                String username = data.getStringExtra("text");
                mHomePresenter.modify("", "", "", username);
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields right after the view is built, before onResume reads them in
        // setDataToView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void hideSubmitDialog() {
        mdLoadingDialog.dismiss();
    }

    @Override
    public void toLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("from", 1);
        // Reuses REQUEST_CLIP_IMAGE, so a successful login result reaches setDataToView through
        // that case; "from" is set to 1 for the login screen.
        startActivityForResult(intent, REQUEST_CLIP_IMAGE);
    }

    @Override
    public void showSubmitDialog() {
        mdLoadingDialog.show();
    }

    @Override
    public void showServerMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDataToView();

    }

    @Override
    public void setDataToView() {
        KJDB kjdb = KJDB.create();
        UserInfo mUserInfo;
        // Any stored row counts as logged in, and the first row is taken as the current user.
        List<UserInfo> list = kjdb.findAll(UserInfo.class);
        if (list != null && list.size() > 0) {
            isLoggedIn = true;
            mSuggestionLl.setClickable(true);
            mUpdatePass_LL.setClickable(true);
            mCcompanyIconIv.setClickable(true);
            mUserNameTv.setClickable(true);
            mUserInfo = list.get(0);
            mUserNameTv.setText(mUserInfo.getName());
            loginoutbtn.setBackgroundColor(Color.RED);
            loginoutbtn.setText("退出登录");
            // The work row and its divider are shown only for a nonzero VIP type.
            if (mUserInfo.getVipType() != 0) {
                workLl.setVisibility(View.VISIBLE);
                work_ll_spit.setVisibility(View.VISIBLE);
            }

            // Loads the head icon into a circular image, with the default drawable for the image
            // view.
            ImageLoaderManager.getSingleton().LoadCircle(getActivity(), mUserInfo.getHeadIcon(), mCcompanyIconIv,
                    R.drawable.default_rss_user_icon);

        } else {
            isLoggedIn = false;
            mSuggestionLl.setClickable(false);
            mUpdatePass_LL.setClickable(false);
            mCcompanyIconIv.setClickable(false);
            mUserNameTv.setClickable(false);
            // Only the logged-out branch sets bgimg's background color.
            bgimg.setBackgroundColor(Color.parseColor("#2E3E4D"));
            mUserNameTv.setText("");
            loginoutbtn.setBackgroundColor(Color.RED);
            loginoutbtn.setText("立即登录");
            workLl.setVisibility(View.GONE);
            work_ll_spit.setVisibility(View.GONE);
        }
    }

    public void changeModel() {
        // Applies the background color to the root layout, the divider color to the seven lines
        // and the work divider, and the text color to seven labels. The clickable rows and the
        // button keep their colors.
        main_layout.setBackgroundColor(getResources().getColor(R.color.background_color));
        line1.setBackgroundColor(getResources().getColor(R.color.spit_line));
        line2.setBackgroundColor(getResources().getColor(R.color.spit_line));
        line3.setBackgroundColor(getResources().getColor(R.color.spit_line));
        line4.setBackgroundColor(getResources().getColor(R.color.spit_line));
        line5.setBackgroundColor(getResources().getColor(R.color.spit_line));
        line6.setBackgroundColor(getResources().getColor(R.color.spit_line));
        line7.setBackgroundColor(getResources().getColor(R.color.spit_line));
        work_ll_spit.setBackgroundColor(getResources().getColor(R.color.spit_line));
        mycommentTv.setTextColor(getResources().getColor(R.color.text_color));
        mybaoliaoTv.setTextColor(getResources().getColor(R.color.text_color));
        changepwdTv.setTextColor(getResources().getColor(R.color.text_color));
        suggestTv.setTextColor(getResources().getColor(R.color.text_color));
        settingTv.setTextColor(getResources().getColor(R.color.text_color));
        aboutTv.setTextColor(getResources().getColor(R.color.text_color));
        myworkTv.setTextColor(getResources().getColor(R.color.text_color));
    }
}
