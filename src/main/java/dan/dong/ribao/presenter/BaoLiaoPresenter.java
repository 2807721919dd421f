/*
 * Handles logout for a BaoLiaoView: toLoginOut submits through a LoginOutModelImpl and reports
 * either success or a failure message to the view.
 */
package dan.dong.ribao.presenter;

import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.SubmitDataModel;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.LoginOutModelImpl;
import dan.dong.ribao.ui.views.BaoLiaoView;

public class BaoLiaoPresenter {

    BaoLiaoView baoLiaoView;

    SubmitDataModel submitDataModel;

    public BaoLiaoPresenter(BaoLiaoView baoLiaoView) {
        this.baoLiaoView = baoLiaoView;
        submitDataModel = new LoginOutModelImpl();
    }

    public void toLoginOut() {
        submitDataModel.submitDatas(new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                baoLiaoView.LoginOutSuccess();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                baoLiaoView.LoginOutFail(error);
            }

            // Both failure callbacks end in LoginOutFail, one with the raw error text and this one
            // with the message carried in the ErrorMessge.
            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                baoLiaoView.LoginOutFail(errorMessge.message);
            }
        });
    }

}
