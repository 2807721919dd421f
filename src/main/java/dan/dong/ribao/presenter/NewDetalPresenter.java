/*
 * Sends three work actions on a report to the server and passes each outcome to the detail view.
 * Each method passes the report id, and the two receive calls also pass the user id, each with its
 * own listener. Success calls the matching view method, and all except finishwork also show the
 * server message; both failure forms show the error text. The model is built with
 * uploadPicListener, which is never assigned here, so it receives null.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.CommentRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.CommentInfo;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.NewsDetalModel;
import dan.dong.ribao.ui.views.ContentWebView;
import dan.dong.ribao.ui.views.NewDetalView;

import java.util.List;

public class NewDetalPresenter extends BasePresenter {
    NewsDetalModel mModel;
    boolean isRefresh;
    Context mContext;
    CommentRecyclerAdapter mAdapter;
    private List<CommentInfo> datas;
    NewDetalView mNewDetalView;
    ContentWebView mContentWebView;
    NewsDetalModel.UploadPicListener uploadPicListener;

    public NewDetalPresenter(NewDetalView mNewDetalView, Context mContext) {
        super(mNewDetalView);
        this.mNewDetalView = mNewDetalView;
        this.mContext = mContext;
        mModel=new NewsDetalModel(uploadPicListener,this);
    }

    public void recevieNews(int repId,int userId){
        // On getwork success the message is shown and then cellReeciveSuccess is called.
        mModel.getwork(repId, userId, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                mBaseView.showServerMessage(message);
                //领用成功
                mNewDetalView.cellReeciveSuccess();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                mBaseView.showServerMessage(error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                mBaseView.showServerMessage(errorMessge.message);
            }
        });
    }

    public void cellRecevieNews(int repId,int userId){
        // On cellReceive success the message is shown and then reeciveSuccess is called.
        mModel.cellReceive(repId, userId, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                mBaseView.showServerMessage(message);
                //试领结果提交
                mNewDetalView.reeciveSuccess();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                mBaseView.showServerMessage(error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                mBaseView.showServerMessage(errorMessge.message);
            }
        });
    }

    public void finishwork(int repId){
        // On success no server message is shown, only finishInterview; failures still show their
        // text.
        mModel.finishwork(repId, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                //采访完成
                mNewDetalView.finishInterview();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                mBaseView.showServerMessage(error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                mBaseView.showServerMessage(errorMessge.message);
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }

}
