/*
 * Presents a list of BaoliaoInfo entries and supports sending, liking and deleting comments, in
 * one of two modes chosen by the constructor: a list view, or a content web view used for liking.
 * The model receives this presenter as its load and submit listener, plus an upload listener built
 * by init. A comment with a picture takes two steps: the model uploads the file path, then the
 * upload listener gets the image id and calls sendComment(int). A successful submit, reported to
 * submitDataSuccess, reloads the list from the start.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.text.TextUtils;

import dan.dong.ribao.adapters.BaoliaoRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.BaoLiaoListModel;
import dan.dong.ribao.ui.views.BaoliaoListView;
import dan.dong.ribao.ui.views.ContentWebView;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoListPresenter extends BasePresenter {

    BaoLiaoListModel mModel;
    BaoliaoListView mCommentView;
    Context mContext;
    boolean isRefresh;
    BaoliaoRecyclerAdapter mAdapter;
    private List<BaoliaoInfo> datas;

    public BaoliaoListPresenter(BaoliaoListView commentListView, Context context) {
        super(commentListView);
        mCommentView = commentListView;
        mContext = context;
        // init must run before the model is built, because the model is handed the
        // uploadPicListener field when it is constructed.
        init();
        mModel = new BaoLiaoListModel(uploadPicListener,this);
        datas = new ArrayList<>();
        mAdapter = new BaoliaoRecyclerAdapter(datas);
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
    BaoLiaoListModel.UploadPicListener uploadPicListener;

    ContentWebView mContentWebView;

    public BaoliaoListPresenter(ContentWebView webView, Context context) {
        super(webView);
        mContentWebView = webView;
        mContext = context;
        mModel = new BaoLiaoListModel(uploadPicListener,this);
    }

    private void init() {

        uploadPicListener = new BaoLiaoListModel.UploadPicListener() {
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

    /**
     * The list query depends only on refresh; isRefresh is stored so that loadDataListSuccess
     * knows whether to replace or append.
     */
    public void loadComments(boolean refresh) {
        isRefresh = refresh;
        int contentID = mCommentView.getContentID();
        mModel.getBaoliaoList(refresh,this);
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
                BaoliaoListPresenter.this.submitDataFail(errorCode, error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                BaoliaoListPresenter.this.submitDataFail(errorMessge);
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
        // A refresh replaces the items, a later page is appended, and a null list keeps the
        // current items.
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
        // With a picture path, the model uploads first and the comment is sent later from
        // upLoadSuccess; without one, the comment goes straight to sendComment(-1).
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



}
