/*
 * Shows, posts and deletes comments, and adds likes to content. The list constructor creates the
 * upload listener, then the model, then an adapter over datas that it attaches to the list view.
 * The web-view constructor builds only the model and serves addLike. A comment with a picture
 * uploads the picture first, and upload success posts through sendComment(imageId); a successful
 * post notifies the view and reloads the list from the start.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.text.TextUtils;

import dan.dong.ribao.adapters.MyCommentRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.CommentInfo;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.MyCommentModel;
import dan.dong.ribao.ui.views.ContentWebView;
import dan.dong.ribao.ui.views.MyCommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发表和显示评论Presenter
 */
public class MyCommentPresenter extends BasePresenter {
    ContentWebView mContentWebView;
    MyCommentModel mModel;
    boolean isRefresh;
    Context mContext;
    MyCommentRecyclerAdapter mAdapter;
    private List<CommentInfo> datas;
    MyCommentListView mCommentView;
    MyCommentModel.UploadPicListener uploadPicListener;

    public MyCommentPresenter(MyCommentListView commentListView, Context context) {
        super(commentListView);
        mCommentView = commentListView;
        mContext = context;
        // init has to run before the model is built, because the model receives uploadPicListener,
        // which is null until then.
        init();
        mModel = new MyCommentModel(uploadPicListener, this);
        datas = new ArrayList<>();
        mAdapter = new MyCommentRecyclerAdapter(datas);
        mCommentView.setRecyclerAdapter(mAdapter);
    }

    public MyCommentPresenter(ContentWebView webView, Context context) {
        super(webView);
        mContentWebView = webView;
        mContext = context;
        // init is not called here, so the model gets a null upload listener, and mCommentView,
        // datas and mAdapter stay null; the list and sending methods depend on the other
        // constructor.
        mModel = new MyCommentModel(uploadPicListener, this);
    }

    private void init() {
        uploadPicListener = new MyCommentModel.UploadPicListener() {
            @Override
            public void upLoadSuccess(int imageId) {
                sendComment(imageId);
            }

            @Override
            public void upLoadFail() {
                mCommentView.showServerMessage("图片上传错误");
            }

        };
    }

    @Override
    public void loadData() {
        loadComments(true);
    }

    public void loadComments(boolean isRefresh) {
        // isRefresh is stored because the result arrives later in loadDataListSuccess, which uses
        // it to decide whether to clear datas; the model call uses the fixed argument 3.
        this.isRefresh = isRefresh;
        mCommentView.getContentID();
        mModel.getCommentList(isRefresh, this, 3);
    }

    public void addLike() {
        int contentID = mContentWebView.getContentID();
        mModel.addLike(contentID, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                mContentWebView.agreeComplete();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                // Like failures go to this presenter's inherited failure handlers.
                MyCommentPresenter.this.submitDataFail(errorCode, error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                MyCommentPresenter.this.submitDataFail(errorMessge);
            }
        });
    }

    @Override
    public void loadDataFail(int errorCode, String error) {
        super.loadDataFail(errorCode, error);
        mCommentView.cancelRecyclerLoad();
    }

    @Override
    public void loadDataListSuccess(List list) {
        mCommentView.cancelRecyclerLoad();
        // A refresh replaces the list and a load-more appends to it. For example, a refresh
        // returning 10 items leaves 10, and a following load of 10 more leaves 20.
        if (isRefresh) datas.clear();
        if (list != null) datas.addAll(list);
        mAdapter.notifyDataSetChanged();
        mCommentView.cancelRecyclerLoad();
    }

    public void sendComment(int imageId) {
        String inputContent = mCommentView.getInputContent();
        int contentId = mCommentView.getContentID();
        // An imageId of -1 means no picture. Empty text with no picture shows a prompt and sends
        // nothing; otherwise text only, picture only, or both are posted, with an empty file list
        // when there is no picture.
        if (TextUtils.isEmpty(inputContent) && imageId == -1) {
            mCommentView.showServerMessage("请填入评论内容");
        } else {
            ArrayList<Integer> fileList = new ArrayList<>();
            if (imageId != -1) fileList.add(imageId);
            mModel.sendComment(contentId, inputContent, fileList);
        }
    }

    public void sendComment() {
        String path = mCommentView.getPicPath();
        // With no picture path the text is posted directly; otherwise the picture is uploaded
        // first and posting continues in upLoadSuccess.
        if (TextUtils.isEmpty(path)) {
            sendComment(-1);
        } else {
            mModel.sendComment(path);
        }
    }

    public void delComment(int commentId) {
        mModel.delComment(commentId);
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }

    @Override
    public void submitDataSuccess(String message) {
        super.submitDataSuccess(message);
        mCommentView.sendCommentSuccess();
        // loadData reloads from the start with refresh on, so the new comment replaces the old
        // list contents.
        loadData();
    }
}
