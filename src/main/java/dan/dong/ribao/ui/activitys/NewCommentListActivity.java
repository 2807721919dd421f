/*
 * Shows the comments for one piece of content, whose id comes from the "contentid" extra, and lets
 * the user post a comment, with an optional picture, from a dialog at the bottom of the screen.
 * initData creates the CommentEditDialog and a CommentPresenter that is given this activity as its
 * view; the presenter reads the draft, the picture path and the content id back through
 * getInputContent, getPicPath and getContentID. The draft text and the chosen picture path persist
 * on the activity between dialog openings. onActivityResult fills in the picture from the gallery
 * or the camera and reopens the dialog, and sendCommentSuccess empties both.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.CommentRecyclerAdapter;
import dan.dong.ribao.presenter.CommentPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.CommentEditDialog;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.ui.views.CommentListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

/**
 * 评论列表页
 *
 */
public class NewCommentListActivity extends BaseActivity implements CommentListView,
        CommentRecyclerAdapter.ItemClickListener, CommentEditDialog.DialogCallBackListener {
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    /**
     * Both are created in initData, and onClick, sendComment and onDestroy need them to be set
     * before they run.
     */
    CommentPresenter mBasePresenter;
    CommentEditDialog mDialog;

    /**
     * This is 0 when the starting intent has no "contentid" extra.
     */
    int mContentId;
    /**
     * Request code 1 marks a gallery-picker result and 2 marks a camera result in
     * onActivityResult.
     */
    protected final int REQUEST_CODE_LOCAL = 1;
    protected final int REQUEST_CODE_CARMER = 2;
    /**
     * Stays null until a picture arrives; only element 0 is ever shown in the dialog.
     */
    private ArrayList<String> mSelectPath;
    // The camera's fixed output file from the start, so a screen recreated while the camera is
    // open still finds the picture.
    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "output_iamge.jpg"));
    /**
     * The draft that the dialog saves through saveInputContent and that is put back into the
     * dialog on each display.
     */
    String inputContent;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_commentlist);
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The adapter that is passed in must be a CommentRecyclerAdapter; any other type throws
        // here.
        CommentRecyclerAdapter recyclerAdapter = (CommentRecyclerAdapter) adapter;
        recyclerAdapter.setOnItemClickListener(this, this);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // A refresh requests loadComments(true) and a load-more requests loadComments(false).
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mBasePresenter.loadComments(true);
            }

            @Override
            public void onLoadMore() {
                mBasePresenter.loadComments(false);
            }
        });
    }

    @Override
    public void initData() {
        mContentId = getIntent().getIntExtra("contentid", 0);
        mDialog = new CommentEditDialog(NewCommentListActivity.this, this);
        mBasePresenter = new CommentPresenter(this, NewCommentListActivity.this);
        mBasePresenter.loadData();
    }

    @Override
    public void cancelRecyclerLoad() {
        // Both indicators are ended, since the call does not say which kind of load it closes.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @OnClick(R.id.tocomment_tv)
    public void onClick() {
        mDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Reopens the dialog with the kept draft and first picture, passing "" when the list is
        // null or empty.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mDialog.display(inputContent, mSelectPath.get(0));
        } else
            mDialog.display(inputContent, "");
    }

    @Override
    public void sendComment() {
        mBasePresenter.sendComment();
    }

    @Override
    public void selectPicFromCarmer() {
        // The file is recreated empty at the fixed path that imageUri already names, and the
        // camera is asked to write into it. If creating the file fails, a message is shown instead
        // of launching the camera.
        File outputImage = new File(Environment.getExternalStorageDirectory(),
                "output_iamge.jpg");
        try {
            if (outputImage.exists())
                outputImage.delete();
            outputImage.createNewFile();
            imageUri = Uri.fromFile(outputImage);

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_CARMER);
        } catch (IOException e) {
            e.printStackTrace();
            showMessage("拍照失败");
        }
    }

    @Override
    public void selectPicFromFile() {
        int selectedMode = MultiImageSelectorActivity.MODE_SINGLE;
        boolean showCamera = false;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 设置模式 (0 为单选)
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择图片,回填选项(支持String ArrayList)
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // The picker is given the current selection so that it starts with it preselected.
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public String getInputContent() {
        // These read the dialog's live values, which can differ from inputContent and mSelectPath.
        return mDialog.getInputContent();
    }

    @Override
    public String getPicPath() {
        return mDialog.getpicPath();
    }

    @Override
    public void listItemClick(View view, int clickPosition, int headId) {
    }

    @Override
    public void itemPicClick(String clickUrl) {
        //查看大图
        Intent intent = new Intent(NewCommentListActivity.this, ImageShowActivity.class);
        // The single URL is wrapped in a list so the image viewer can show it from index 0.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(clickUrl);
        intent.putExtra("urls", imageList);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the selection and the dialog as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    // 获取返回的图片列表
                    if (null != mSelectPath) {
                        mSelectPath.clear();
                    }
                    // A missing or empty picker result makes get(0) throw. The box is reopened, as
                    // after a recreation its views exist only once shown.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    mDialog.display(inputContent, mSelectPath.get(0));
                    break;
                case REQUEST_CODE_CARMER:
                    // The list is reused or created, so it ends up holding only the camera file's
                    // path.
                    if (null != mSelectPath) {
                        mSelectPath.clear();
                    } else {
                        mSelectPath = new ArrayList<>();
                    }
                    // imageUri names the camera's file, also in a recreated activity; the box is
                    // reopened, as after a recreation its views exist only once shown.
                    mSelectPath.add(imageUri.getPath());
                    mDialog.display(inputContent, mSelectPath.get(0));
                    break;
            }
        }
    }

    @Override
    public void saveInputContent(String content) {
        inputContent = content;
    }

    @Override
    public int getContentID() {
        return mContentId;
    }

    @Override
    public void sendCommentSuccess() {
        // After a successful post the picture list is emptied and the draft set to "", so the next
        // dialog opens blank; then the dialog is closed.
        if (null != mSelectPath) {
            mSelectPath.clear();
        }
        inputContent = "";
        mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed first so that its window does not outlive the activity.
        mDialog.dismiss();
        super.onDestroy();
    }

}
