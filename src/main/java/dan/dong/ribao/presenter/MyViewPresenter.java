/*
 * Logs the user out through LoginOutModelImpl and reports the outcome to MyView. It extends no
 * base presenter, so every result goes to the anonymous listener: success calls LoginOutSuccess,
 * and both failure forms pass their message text to LoginOutFail.
 */
package dan.dong.ribao.presenter;

import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.LoginOutModelImpl;
import dan.dong.ribao.ui.views.MyView;

/**
 * Description:MyView Presenter
 */
public class MyViewPresenter {
    MyView myView;
    SubmitDataModel submitDataModel;

    public MyViewPresenter(MyView myView) {
        this.myView = myView;
        submitDataModel = new LoginOutModelImpl();
    }

    public void toLoginOut() {
        submitDataModel.submitDatas(new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                myView.LoginOutSuccess();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                myView.LoginOutFail(error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                myView.LoginOutFail(errorMessge.message);
            }
        });
    }
}
