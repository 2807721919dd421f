/*
 * Supplies the default listener behaviour shared by the presenters: every load and submit callback
 * closes the view's submit dialog, and failures also show a message or redirect to login.
 * Subclasses implement destory, loadData and submit, and override callbacks where they also need
 * to update lists.
 */
package dan.dong.ribao.presenter;

import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.ui.views.BaseView;

import java.util.List;

public abstract class BasePresenter<T> implements LoadDataListener<T>,SubmitListener {
    BaseView mBaseView;
    public BasePresenter(BaseView baseView){
        mBaseView = baseView;
    }

    public abstract void destory();

    public abstract void loadData();

    public abstract void submit();

    @Override
    public void loadDataFail(int errorCode, String error) {
        mBaseView.hideSubmitDialog();
        mBaseView.showServerMessage(error);
        // 200200: login no longer valid
        if (errorCode == 200200){
            mBaseView.toLoginActivity();
        }
    }

    @Override
    public void loadDataListSuccess(List<T> list) {
        mBaseView.hideSubmitDialog();
    }

    @Override
    public void loadDataSuccess(T obj) {
        mBaseView.hideSubmitDialog();
    }

    @Override
    public void submitDataSuccess(String message) {
        mBaseView.hideSubmitDialog();
        mBaseView.showServerMessage(message);
    }

    @Override
    public void submitDataFail(int errorCode, String error) {
        mBaseView.hideSubmitDialog();
        // The error text is replaced by a fixed connection-failure message, unlike the ErrorMessge
        // overload, which shows the server's message.
        mBaseView.showServerMessage("服务连接失败");
    }

    @Override
    public void submitDataFail(ErrorMessge errorMessge) {
        mBaseView.hideSubmitDialog();
        // A 200200 code goes to login without showing the message, whereas loadDataFail shows the
        // message first and then redirects.
        if (errorMessge.errorCode == 200200){
            mBaseView.toLoginActivity();
        }else{
            mBaseView.showServerMessage(errorMessge.message);
        }
    }



}
