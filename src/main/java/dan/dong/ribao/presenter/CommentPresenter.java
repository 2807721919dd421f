/*
 * Presents the comments for one piece of content and supports sending, liking, deleting and
 * approving them, in one of two modes chosen by the constructor: a comment list view, or a content
 * web view used for liking. The model receives this presenter as its load and submit listener,
 * plus an upload listener built by init. A comment with a picture is uploaded first, and its image
 * id then flows into sendComment(int). A successful submit reloads the list, and getCommentItem
 * reads from the same list the adapter shows.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.text.TextUtils;

import dan.dong.ribao.adapters.CommentRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.CommentInfo;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.CommentModel;
import dan.dong.ribao.ui.views.CommentListView;
import dan.dong.ribao.ui.views.ContentWebView;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter {

    CommentModel mModel;
    CommentListView mCommentView;
    Context mContext;
    boolean isRefresh;
    CommentRecyclerAdapter mAdapter;
    private List<CommentInfo> datas;

    public CommentPresenter(CommentListView commentListView, Context context) {
        super(commentListView);
        mCommentView = commentListView;
        mContext = context;
        // init must run before the model is built, because the model is given the
        // uploadPicListener field when it is constructed.
        init();
        mModel = new CommentModel(uploadPicListener,this);
        datas = new ArrayList<>();
        mAdapter = new CommentRecyclerAdapter(datas);
        mCommentView.setRecyclerAdapter(mAdapter);
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }


    /**
     * Assigned only by init, which only the list-view constructor calls.
     */
    CommentModel.UploadPicListener uploadPicListener;

    ContentWebView mContentWebView;

    public CommentPresenter(ContentWebView webView, Context context) {
        super(webView);
        mContentWebView = webView;
        mContext = context;
        mModel = new CommentModel(uploadPicListener,this);
    }

    private void init() {

        uploadPicListener = new CommentModel.UploadPicListener() {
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

    public void loadComments(boolean refresh) {
        isRefresh = refresh;
        // The comments are fetched for the content id shown in the view, and this presenter
        // receives the result.
        int contentID = mCommentView.getContentID();
        mModel.getCommentList(refresh,this, contentID);
    }

    public void addLike() {
        int contentID = mContentWebView.getContentID();
        // These callbacks show messages on the web view and, unlike the base handlers, never touch
        // a submit dialog.
        mModel.addLike(contentID, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                mContentWebView.showServerMessage(message);
                mContentWebView.agreeComplete();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                mContentWebView.showServerMessage(error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                mContentWebView.showServerMessage(errorMessge.message);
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
        if (isRefresh) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mCommentView.cancelRecyclerLoad();
    }

    public void sendComment(int imageId) {
        String inputContent = mCommentView.getInputContent();
        int contentId = mCommentView.getContentID();
        // -1 means no picture. The comment is refused only when both text and picture are missing,
        // so a comment with only an image and empty text is still sent.
        if (TextUtils.isEmpty(inputContent) && imageId == -1) {
            mCommentView.showServerMessage("请填入评论内容");
        } else {
            ArrayList<Integer> fileList = new ArrayList<Integer>();
            if (imageId != -1) {
                fileList.add(imageId);
            }
            mModel.sendComment(contentId, inputContent, fileList);
        }
    }

    public void sendComment() {
        // With a picture path, the model uploads first and upLoadSuccess sends the comment later;
        // without one, the comment goes straight to sendComment(-1).
        String path = mCommentView.getPicPath();
        if (TextUtils.isEmpty(path)) {
            sendComment(-1);
        } else {
            mModel.sendComment(path);
        }
    }

    @Override
    public void submitDataSuccess(String message) {
        // After the base class hides the dialog and shows the message, the view resets its input
        // and the list reloads from the first page.
        super.submitDataSuccess(message);
        mCommentView.sendCommentSuccess();
        loadData();
    }

    public void delComment(int commentId) {
        mModel.delComment(commentId);
    }

    /**
     * isOk is forwarded to the model unchanged; nothing here reads its value.
     */
    public void okComment(int commentId, int isOk) {
        mModel.okComment(commentId, isOk);
    }

    public CommentInfo getCommentItem(int pos) {
        // pos indexes the list the adapter was built with; an index outside it throws
        // IndexOutOfBoundsException.
        return datas.get(pos);
    }
}
