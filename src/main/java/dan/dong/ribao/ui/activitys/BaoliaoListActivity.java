/*
 * Screen that lists user-submitted items with pull-to-refresh and load-more, plus a bottom comment
 * dialog that can attach one picture from the gallery or the camera. It acts as the view for
 * BaoliaoListPresenter. The presenter supplies the adapter, reads the typed text, picture path and
 * content id through the getters here, and calls back sendCommentSuccess and cancelRecyclerLoad.
 * The draft text and chosen picture path are kept in this activity, so reopening the dialog
 * restores them until a send succeeds. Picture choices return through onActivityResult, which
 * stores the single path and reopens the dialog with it.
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
import dan.dong.ribao.adapters.BaoliaoRecyclerAdapter;
import dan.dong.ribao.adapters.NewsPicAdapter;
import dan.dong.ribao.presenter.BaoliaoListPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.CommentEditDialog;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.ui.views.BaoliaoListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class BaoliaoListActivity extends BaseActivity implements BaoliaoListView,BaoliaoRecyclerAdapter.ItemClickListener,CommentEditDialog.DialogCallBackListener{
    /**
     * Created in initData; the loading listener, sendComment and delItemClick all dereference it.
     */
    BaoliaoListPresenter mBasePresenter;
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    public String getInputContent() {
        // Reads straight from the dialog, so it returns the text being edited, not the saved
        // inputContent draft.
        return mDialog.getInputContent();
    }

    public String getPicPath() {
        return mDialog.getpicPath();
    }

    public void saveInputContent(String content) {
        // Stores the draft that onClick and onActivityResult pass back to the dialog when they
        // reopen it.
        inputContent=content;
    }
    /**
     * Taken from the contentid extra, and 0 when the extra is absent.
     */
    int mContentId;
    public int getContentID() {
        return mContentId;
    }

    public void sendCommentSuccess() {
        // After a successful send, the picture and draft are cleared so the next opening starts
        // empty.
        if (mSelectPath != null) {
            mSelectPath.clear();
        }
        inputContent="";
        mDialog.dismiss();
    }
    String inputContent;
    @Override
    public void setRootView() {

        setContentView(R.layout.activity_baoliao);


    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The cast fails if the presenter supplies any other adapter type; the activity passes
        // itself for both listener arguments.
        BaoliaoRecyclerAdapter recyclerAdapter= (BaoliaoRecyclerAdapter) adapter;
        recyclerAdapter.setOnItemClickListener(this,this);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉刷新样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//设置上拉、下拉图标
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-down loads the first page afresh; load-more appends the next page.
                mBasePresenter.loadComments(true);
            }

            @Override
            public void onLoadMore() {
                mBasePresenter.loadComments(false);
            }
        });

    }
    NewsPicAdapter newsPicAdapter ;
    @Override
    public void initData() {

        // The picture adapter starts with one entry: the add-picture drawable's resource id as a
        // string.
        newsPicAdapter = new NewsPicAdapter(this, R.layout.item_newpic);
        newsPicAdapter.add(String.valueOf(R.drawable.addpic_icon));
        mContentId=getIntent().getIntExtra("contentid",0);
        // The dialog is created here, and onClick, onActivityResult, sendCommentSuccess and
        // onDestroy all dereference it.
        mDialog = new CommentEditDialog(this,this);
        mBasePresenter = new BaoliaoListPresenter(this,this);
        mBasePresenter.loadData();



    }





    @Override
    public void listItemClick(String clickUrl) {

        // Opens the viewer with a one-item list at position 0, so only the clicked image is shown.
        Intent intent=new Intent(this,ImageShowActivity.class);
        ArrayList<String> imagelist=new ArrayList<String>();
        imagelist.add(clickUrl);
        intent.putExtra("urls",imagelist);
        intent.putExtra("position",0);
        startActivity(intent);
    }

    @Override
    public void cancelRecyclerLoad() {
        // Ends both the load-more and refresh indicators, whichever one is running.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @OnClick({R.id.tocomment_tv})
    public void onClick() {
        mDialog.getWindow().setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL );   //    动画图层在底部
        // Only the first selected path is passed to the dialog; with no picture, an empty path is
        // given.
        if (mSelectPath!=null&&mSelectPath.size()>0){
            mDialog.display( inputContent,mSelectPath.get(0));
        }else{
            mDialog.display( inputContent,"");
        }

    }

    public void sendComment() {
       mBasePresenter.sendComment();
    }

    @Override
    public void selectPicFromCarmer() {
        // A fixed file name means each capture replaces the last. The file is deleted and created
        // again so the camera writes into a new empty file.
        File outputImage = new File(Environment.getExternalStorageDirectory(),
                "output_iamge.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            // The URI is kept in a field because the camera result is not read from the returned
            // intent; onActivityResult uses imageUri instead.
            imageUri = Uri.fromFile(outputImage);
            // 启动相机程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_CARMER);
        } catch (IOException e) {
            e.printStackTrace();
            showMessage("拍照失败");
        }
    }
    /**
     * These request codes tell the gallery and camera results apart in onActivityResult.
     */
    protected final int REQUEST_CODE_LOCAL = 1, REQUEST_CODE_CARMER = 2;
    // The camera's fixed output file from the start, so a screen recreated while the camera is
    // open still finds the picture.
    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "output_iamge.jpg"));
    private ArrayList<String> mSelectPath;
    @Override
    public void selectPicFromFile() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 设置选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        // 默认选择的图片列表
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Passing the current selection lets the picker show it as already chosen.
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current selection and the dialog untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    //提交自定义图片

                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    // The list is replaced by the selector's result. The dialog reads element 0,
                    // so an empty or missing result throws here. The box is reopened, as after a
                    // recreation its views exist only once shown.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    mDialog.display( inputContent,mSelectPath.get(0) );

                    break;
                case REQUEST_CODE_CARMER:

                    // A camera result always leaves the list holding exactly one path, the capture
                    // file.
                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }else{
                        mSelectPath = new ArrayList<String>() ;
                    }
                    // The box is reopened, as after a recreation its views exist only once shown.
                    mSelectPath.add( imageUri.getPath() );
                    mDialog.display( inputContent,mSelectPath.get(0) );
                 break;

                default:
                    break;
            }
        }
    }

    CommentEditDialog mDialog;

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive its activity.
        mDialog.dismiss();
        super.onDestroy();
    }

    public void delItemClick(int item_id) {
        // Deletion is handed to the presenter with the item's id.
        mBasePresenter.delComment(item_id);
    }
}
