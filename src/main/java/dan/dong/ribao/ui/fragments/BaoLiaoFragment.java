/*
 * Lets a logged-in user file a news tip with an address, title, body, real name and up to nine
 * picked images. Views are bound after the base class builds the root and are released in
 * onDestroyView. initData builds the picture grid adapter and a BaoLiaoModel whose submit listener
 * either resets the form or shows the error. Pressing submit checks the local UserInfo store and
 * shows a dialog, then either has the model process the chosen pictures or goes straight to
 * upLoadSuccess, which validates the fields and sends the tip. mSelectPath holds the picked image
 * paths and drives both the grid's contents and what a grid tap does.
 */
package dan.dong.ribao.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.NewsPicAdapter;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.model.impl.BaoLiaoModel;
import dan.dong.ribao.presenter.BaoLiaoPresenter;
import dan.dong.ribao.ui.activitys.ImageShowActivity;
import dan.dong.ribao.ui.common.BaseFragment;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.ui.widget.FixationGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

public class BaoLiaoFragment extends BaseFragment implements BaoLiaoModel.UploadPicListener{

    /**
     * Request code for the image picker; onActivityResult only acts on results that carry this
     * code.
     */
    protected final int REQUEST_CODE_LOCAL = 3;

    private View mMainView;
     BaoLiaoModel mBaoliaoModel;

    @InjectView(R.id.newaddress_et)
    EditText newaddressEt;
    @InjectView(R.id.username_et)
    EditText usernameEt;
    @InjectView(R.id.newcontent_tv)
    EditText newcontentTv;
    @InjectView(R.id.newpic_gv)
    FixationGridView newpicGv;
    @InjectView(R.id.submit_btn)
    Button submitBtn;

    @InjectView(R.id.title_et)
    EditText titleEt;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.mark_tv)
    TextView markTv;

    NewsPicAdapter newsPicAdapter;
    /**
     * Paths returned by the picker. It is null until the first successful pick and is emptied
     * after a successful submit.
     */
    private ArrayList<String> mSelectPath;
    BaoLiaoPresenter baoliaoPresenter;

    @Override
    protected View inflaterView(LayoutInflater inflater,
                                ViewGroup container, Bundle bundle) {
        // The root is kept so that changeModel can recolor its background later.
        mMainView = inflater.inflate(R.layout.fragment_baoliao, null, false);
        return mMainView;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Field lookup runs against the root returned by the base class, so it has to follow the
        // super call.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed, pairing with the inject call in
        // onCreateView.
        ButterKnife.reset(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // The adapter's list mixes picture paths with one drawable id stored as a string. That
        // trailing entry is the cell the user taps to pick pictures.
        newsPicAdapter = new NewsPicAdapter(getActivity(), R.layout.item_newpic);
        newsPicAdapter.add(String.valueOf(R.drawable.asy));

        // The model reports the submit outcome through this listener, and every branch hides the
        // dialog that onClick opened.
        mBaoliaoModel = new BaoLiaoModel(this, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                hideSubmitDialog();
                showServerMessage(message);
                usernameEt.setText("");
                titleEt.setText("");
                newaddressEt.setText("");
                newcontentTv.setText("");
                // After a successful submit, all inputs are emptied and the picked paths are
                // dropped. The grid is reset to a single add-picture cell, so a tap at position 0
                // opens the picker because mSelectPath is now empty.
                if(mSelectPath!=null)
                    mSelectPath.clear();
                newsPicAdapter.clear();
                newsPicAdapter.add(String.valueOf(R.drawable.addpic_icon));
                newsPicAdapter.notifyDataSetChanged();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                showServerMessage(error);
                hideSubmitDialog();
                // Besides showing the message, error code 200200 also sends the user to the login
                // screen.
                if (errorCode == 200200) {
                    toLoginActivity();
                }
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                showServerMessage(errorMessge.message);
                hideSubmitDialog();
            }
        });
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        newpicGv.setAdapter(newsPicAdapter);
        newpicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position inside mSelectPath previews the picked files, starting at that image;
                // any other position, such as the trailing cell, opens the picker. For example,
                // with 3 paths, positions 0 to 2 preview and position 3 picks.
                if (mSelectPath != null && position < mSelectPath.size()) {
                    Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                    intent.putExtra("urls", mSelectPath);
                    intent.putExtra("position", position);
                    intent.putExtra("isfromfile", true);
                    startActivity(intent);
                } else {
                    toSelectPic();
                }


            }
        });

    }

    /**
     * 选择图片
     */
    public void toSelectPic() {
        // Multi-select picker with a camera option, capped at 9 images. The current picks are
        // passed as the default list, so reopening the picker keeps them selected.
        int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
        boolean showCamera = true;

        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 选择模式
        intent.putExtra("select_count_mode", selectedMode);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 9);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取返回的图片列表
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    // The grid is rebuilt as the returned paths plus one trailing cell, which uses
                    // a different drawable when all nine slots are filled. For example, 4 picks
                    // give 5 cells, and a tap on position 4 reopens the picker.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    newsPicAdapter.clear();
                    newsPicAdapter.addAll( mSelectPath);
                    if (mSelectPath.size() == 9)
                        newsPicAdapter.add(String.valueOf(R.drawable.addpicdel_icon));
                    else
                        newsPicAdapter.add(String.valueOf(R.drawable.asy));
                    newsPicAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    @Override
    public void upLoadFail() {

    }

    /**
     * Runs after the model has handled the pictures, or directly from onClick when none are
     * picked. It checks address, title, content and name in that order; the first empty field
     * shows a prompt, closes the dialog and stops. Only when all four are filled does the model
     * send the tip, with the fixed first argument 3.
     */
    @Override
    public void upLoadSuccess() {
        String userName = usernameEt.getText().toString();
        String content = newcontentTv.getText().toString();
        String adress = newaddressEt.getText().toString();
        String title = titleEt.getText().toString();
        if (TextUtils.isEmpty(adress)) {
            showServerMessage("请输入新闻发生地址");
            hideSubmitDialog();

            return;
        }
        if (TextUtils.isEmpty(title)) {
            showServerMessage("请输入新闻标题");
            hideSubmitDialog();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showServerMessage("请输入新闻内容");
            hideSubmitDialog();
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showServerMessage("请输入您的真实姓名");
            hideSubmitDialog();
            return;
        }
        mBaoliaoModel.sendBaoliaoComment(3, userName, content, adress, title);
    }

    /**
     * Submitting requires at least one stored UserInfo record. With none, the user is sent to
     * login and no dialog is shown.
     */
    @OnClick(R.id.submit_btn)
    public void onClick() {
        KJDB kjdb = KJDB.create();
        List<UserInfo> list = kjdb.findAll(UserInfo.class);
        if (list != null && list.size() > 0) {
            showSubmitDialog();
            // With pictures, the model processes them first and reports back through this class's
            // upload listener methods. Without pictures, validation runs at once.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                mBaoliaoModel.zoomPics(mSelectPath);
            } else {
               upLoadSuccess();
            }
        } else {
            toLoginActivity();
        }
    }

    /**
     * Applies theme colors from resources to the inputs, labels, divider and root view. It needs
     * the bound views and mMainView, so it only works while the view exists.
     */
    public void changeModel(){
        newaddressEt.setHighlightColor(getResources().getColor(R.color.edit_hint_color));
        usernameEt.setHighlightColor(getResources().getColor(R.color.edit_hint_color));
        titleEt.setHighlightColor(getResources().getColor(R.color.edit_hint_color));
        newcontentTv.setHighlightColor(getResources().getColor(R.color.edit_hint_color));
        usernameEt.setTextColor(getResources().getColor(R.color.text_color));
        titleEt.setTextColor(getResources().getColor(R.color.text_color));
        newaddressEt.setTextColor(getResources().getColor(R.color.text_color));
        newcontentTv.setTextColor(getResources().getColor(R.color.text_color));
        markTv.setTextColor(getResources().getColor(R.color.text_color));
        titleTv.setTextColor(getResources().getColor(R.color.text_color));
        line1.setBackgroundColor(getResources().getColor(R.color.spit_line));
        mMainView.setBackgroundColor(getResources().getColor(R.color.background_color));
    }
}
