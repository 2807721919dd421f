/*
 * Shows the user's own comments in a pull-to-refresh list and lets them write a new comment, with
 * an optional picture, in a dialog at the bottom of the screen. initData creates the dialog and a
 * MyCommentPresenter that is given this activity as its view, and the activity answers it through
 * getInputContent, getPicPath and getContentID. The draft text (inputContent) and the chosen
 * picture path (mSelectPath) stay on the activity between dialog openings and are passed in each
 * time the dialog is shown. A picture chosen from the gallery or taken with the camera comes back
 * through onActivityResult. sendCommentSuccess clears the draft and the picture.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.MyCommentRecyclerAdapter;
import dan.dong.ribao.model.entity.CommentInfo;
import dan.dong.ribao.presenter.MyCommentPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.CommentEditDialog;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.ui.views.MyCommentListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

/**
 * 评论列表页
 *
 */
public class MyCommentListActivity extends BaseActivity implements MyCommentListView,
        MyCommentRecyclerAdapter.ItemClickListener, CommentEditDialog.DialogCallBackListener {
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    /**
     * Both stay null until initData runs; onClick, sendComment, getInputContent and onDestroy
     * dereference them, so initData must come first.
     */
    MyCommentPresenter mBasePresenter;
    CommentEditDialog mDialog;

    /**
     * Read from the "contentid" extra, 0 when the extra is absent, and handed out through
     * getContentID.
     */
    int mContentId;
    /**
     * These request codes tell onActivityResult which picture source answered: 1 is the gallery
     * picker and 2 is the camera.
     */
    protected final int REQUEST_CODE_LOCAL = 1;
    protected final int REQUEST_CODE_CARMER = 2;
    /**
     * Stays null until the first picture result. Only index 0 is ever shown in the dialog, and an
     * empty list counts as "no picture".
     */
    private ArrayList<String> mSelectPath;
    // The camera's fixed output file from the start, so a screen recreated while the camera is
    // open still finds the picture.
    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "output_iamge.jpg"));
    /**
     * The draft text that the dialog hands back through saveInputContent, so that reopening the
     * dialog restores it. It is null until the first save and "" after a successful send.
     */
    String inputContent;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mycommentlist);
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The presenter's adapter must be a MyCommentRecyclerAdapter, or this cast throws
        // ClassCastException.
        MyCommentRecyclerAdapter recyclerAdapter = (MyCommentRecyclerAdapter) adapter;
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
        // Pulling down calls loadComments(true) and scrolling to the end calls
        // loadComments(false); cancelRecyclerLoad then stops whichever indicator is running.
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
        mDialog = new CommentEditDialog(MyCommentListActivity.this, this);
        mBasePresenter = new MyCommentPresenter(this, MyCommentListActivity.this);
        mBasePresenter.loadData();
    }

    @Override
    public void listItemClick(String clickUrl) {
        //查看大图
        Intent intent = new Intent(MyCommentListActivity.this, ImageShowActivity.class);
        // The image viewer takes a list, so the single URL is wrapped in a one-element list and
        // shown from index 0.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(clickUrl);
        intent.putExtra("urls", imageList);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void cancelRecyclerLoad() {
        // Both indicators are stopped because the callback does not say which kind of load ended.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @OnClick(R.id.tocomment_tv)
    public void onClick() {
        mDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dialog reopens with the saved draft and the first selected picture, or with "" when
        // nothing has been picked yet or the list was emptied.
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
        // The old file is deleted and a new empty one created at the same fixed path as the field
        // initializer, so the camera writes into it. On IOException the camera is not launched and
        // only a message is shown.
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
        // Single selection, so at most one path comes back.
        int selectedMode = MultiImageSelectorActivity.MODE_SINGLE;
        boolean showCamera = false;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 设置模式 (0 为单选)
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择图片,回填选项(支持String ArrayList)
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // The earlier selection is passed back in so the picker opens with it preselected.
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public String getInputContent() {
        // This reads the dialog's current text rather than inputContent, so it reflects what is
        // typed at the moment it is called.
        return mDialog.getInputContent();
    }

    @Override
    public String getPicPath() {
        return mDialog.getpicPath();
    }

    @Override
    public String getInfoList() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the selection and the dialog unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    // 获取返回的图片列表
                    if (null != mSelectPath) {
                        mSelectPath.clear();
                    }
                    // Replaces the list with the picker result; a missing extra or an empty result
                    // makes get(0) throw. The box is reopened, as after a recreation its views
                    // exist only once shown.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    mDialog.display(inputContent, mSelectPath.get(0));
                    break;
                case REQUEST_CODE_CARMER:
                    // A list is reused or created, so after this block it holds exactly the one
                    // camera path.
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
        // The list is emptied rather than set to null, so the next onClick passes "" as the
        // picture, and the draft is reset to "".
        if (null != mSelectPath) {
            mSelectPath.clear();
        }
        inputContent = "";
        mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window is not left
        // attached to a destroyed activity.
        mDialog.dismiss();
        super.onDestroy();
    }


    @Override
    public void delItemClick(int commentId) {
        // Deletion is left to the presenter, keyed by the comment's id.
        mBasePresenter.delComment(commentId);
    }

    @Override
    public void listItemUrlClick(CommentInfo commentInfo) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The clicked comment must carry a non-null getInfoList(), whose click URL is opened in
        // the web view.
        intent.putExtra("clickurl", commentInfo.getInfoList().getClickUrl());
        startActivity(intent);
    }

}
