/*
 * Edits a picture-news manuscript, which has a title, a channel, a hot flag and an ordered picture
 * list held in WenGaoPicAdapter. initWidget uses the adapter and mWenGaoInfo that initData
 * creates, so initData must run first. Opening an existing manuscript downloads its pictures
 * through WenGaoPresenter, and the list appears only after every picture has a local file. New
 * pictures come from the multi-image picker and are appended to the list. Publishing sends the
 * list and going back can save it as a draft. getSubmitData gathers the widget values into the
 * manuscript.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.OnStartDragListener;
import dan.dong.ribao.adapters.WenGaoPicAdapter;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.entity.WenGaoInfo;
import dan.dong.ribao.presenter.WenGaoPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.CommonDialog;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.ui.views.WenGaoEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WenGaoEditActivity extends BaseActivity implements
        WenGaoEditView, OnStartDragListener {

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.title_et)
    EditText titleEt;
    @InjectView(R.id.style_tv)
    TextView styleTv;

    @InjectView(R.id.hot_cb)
    CheckBox hot_cb;

    /**
     * Comes from the existing manuscript or from the channel picker (request 1); it stays 0 until
     * one of them sets it.
     */
    int mChannelId;

    String mChannelName;

    WenGaoPicAdapter mWenGaoPicAdapter;

    WenGaoPresenter mBasePresenter;

    WenGaoInfo mWenGaoInfo;


    /**
     * Set from each picker result and then cleared once its paths are converted.
     */
    private ArrayList<String> mSelectPath;

    protected final int REQUEST_CODE_LOCAL = 3;
    /**
     * Stays true for a new manuscript. For an existing one it follows isIsDrafts, so only drafts
     * can be edited.
     */
    boolean canEdit = true;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_wengaoedit);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mWenGaoPicAdapter);

        if (mWenGaoInfo != null) {
            canEdit = mWenGaoInfo.isIsDrafts();
            titleEt.setText(mWenGaoInfo.getTitle());
            styleTv.setText(mWenGaoInfo.getChannel());
            hot_cb.setChecked(mWenGaoInfo.isHot());

        }
        // The same flag controls picture editing, the title field, the channel picker and the
        // publish button label.
        mWenGaoPicAdapter.setCanEdit(canEdit);
        titleEt.setEnabled(canEdit);
        titleEt.setFocusable(canEdit);
        titleEt.setClickable(canEdit);
        styleTv.setClickable(canEdit);
        if (canEdit)
            mTitle.setRightText("发布");
    }

    @Override
    public void initData() {
        mWenGaoInfo = getIntent().getParcelableExtra("wengaoinfo");
        // A click on any adapter item opens the picture picker, whatever its position or id.
        mWenGaoPicAdapter = new WenGaoPicAdapter(this, this, new WenGaoPicAdapter.ItemClickListener() {
            @Override
            public void listItemClick(int clickPosition, int id) {
                toSelectPic();
            }
        });
        mBasePresenter = new WenGaoPresenter(this, this);
        if (mWenGaoInfo != null) {
            mChannelId = mWenGaoInfo.getChannelId();
            // The pictures of an existing manuscript are downloaded first; downPicSuccess then
            // fills the adapter.
            mBasePresenter.downPics(mWenGaoInfo.getPictureList());
        }


    }

    @Override
    protected void onDestroy() {
        hideSubmitDialog();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields to this activity's views.
        ButterKnife.inject(this);
    }

    /**
     * 发送文稿
     *
     * @param view
     */
    public void onTitleRightBtnClick(View view) {
            // The adapter's current list is sent; with an empty list only a message is shown and
            // nothing is sent.
            showSubmitDialog();
            if (mWenGaoPicAdapter.getDatas().isEmpty()) {
                showMessage("请选择您要添加的图片新闻");
            } else {
                mBasePresenter.sendWenGao(mWenGaoPicAdapter.getDatas());
            }
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    public void toSelectPic() {
        /** 最多可选择的图片数量 */
        final int mMaxNum = 50;
        /** 选择模式：多选 */
        final int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
        /** 是否显示相机，只有为多选时才有效*/
        final boolean showCamera = true;

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("select_count_mode", selectedMode);
        intent.putExtra("max_select_count", mMaxNum);
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        // The picker returns to onActivityResult under REQUEST_CODE_LOCAL (3). It allows up to 50
        // images and offers the camera.
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    //拿到返回结果，进行图片展示更新
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    List<PictureInfo> pictureInfos = new ArrayList<>();
                    PictureInfo info;
                    // Each path becomes a local-file PictureInfo with an empty caption, and
                    // addList appends it. For example, picking 2 images when 3 are listed gives 5.
                    for (String path : mSelectPath) {
                        info = new PictureInfo();
                        info.setFilePath(path);
                        info.setText("");
                        info.setFromFile(true);
                        pictureInfos.add(info);
                    }
                    mSelectPath.clear();
                    mWenGaoPicAdapter.addList(pictureInfos);

                    break;
                // Result of the channel picker started in onClick. The id defaults to 0 if its
                // extra is missing.
                case 1:
                    mChannelName = data.getStringExtra("chinnelname");
                    styleTv.setText(mChannelName);
                    mChannelId = data.getIntExtra("chinnelid", 0);
                    break;
            }
        }
    }


    @Override
    @OnClick(R.id.style_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.style_tv:
                // Read-only manuscripts ignore the click, so their channel cannot change.
                if (canEdit) {
                    Intent intent = new Intent(WenGaoEditActivity.this, SelectChannelActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public WenGaoInfo getSubmitData() {
        // The manuscript is created on the first submit. Each call overwrites its hot flag, title,
        // pictures and channel id from the current widgets.
        if (mWenGaoInfo == null) {
            mWenGaoInfo = new WenGaoInfo();
        }
        mWenGaoInfo.setHot(hot_cb.isChecked());
        mWenGaoInfo.setTitle(titleEt.getText().toString());
        mWenGaoInfo.setPictureList(mWenGaoPicAdapter.getDatas());
        mWenGaoInfo.setChannelId(mChannelId);

        return mWenGaoInfo;
    }

    @Override
    public void saveSuccess() {
        // Saving a draft closes the editor, while a successful send only hides the dialog and
        // keeps the screen open.
        hideSubmitDialog();
        finish();
    }

    @Override
    public void sendSuccess() {
        hideSubmitDialog();
    }

    @Override
    public void sendOrSendFail() {
        hideSubmitDialog();

        Toast.makeText(WenGaoEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Confirming saves the manuscript as a draft through the presenter; refusing finishes the
        // activity without saving.
        final CommonDialog commonDialog = new CommonDialog(this, "请选择返回方式", "直接返回", "存入草稿");
        commonDialog.setClickListener(new CommonDialog.ClickListener() {
            @Override
            public void toConfirm(String value) {
                showSubmitDialog();
                if (mWenGaoPicAdapter.getDatas().isEmpty()) {
                    showMessage("请选择您要添加的图片新闻");
                } else {
                    mBasePresenter.saveWenGao(mWenGaoPicAdapter.getDatas());
                }
            }

            @Override
            public void toRefause() {
                WenGaoEditActivity.this.finish();
            }
        });
        commonDialog.display();
    }

    @Override
    public void onTitleLeftBtnClick(View view) {
        onBackPressed();
    }

    @Override
    public void downPicSuccess(File file) {

        boolean isAllDowned = true;
        // A picture gets the downloaded file's path when its URL contains the file name. The
        // adapter receives the list only once every picture has a path. For example, with 3
        // pictures the first two downloads leave isAllDowned false, and the third sets it true.
        for (PictureInfo picinfo : mWenGaoInfo.getPictureList()) {
            if (picinfo.getPicUrl().contains(file.getName())) {
                picinfo.setFilePath(file.getAbsolutePath());
            }
            if (TextUtils.isEmpty(picinfo.getFilePath())) {
                isAllDowned = false;
            }
        }
        if (isAllDowned) {
            mWenGaoPicAdapter.setList(mWenGaoInfo.getPictureList());
        }
    }

    @Override
    public void downPicFail() {
        showMessage("文稿加载失败");
    }
}
