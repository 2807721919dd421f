/*
 * Runs the verification-code flow for a CheckCodeView. loadData and getCode ask the model to send
 * a code for the mobile number and code type read from the view, and checkCode sends the entered
 * code back for checking. Each request gets its own SubmitListener, so the presenter's own submit
 * callbacks are not used on success. Failures are handed to the BasePresenter defaults.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.impl.CheckCodeModel;
import dan.dong.ribao.ui.views.CheckCodeView;

public class CheckCodePresenter extends BasePresenter {

    CheckCodeView mCheckCodeView;
    Context mContext;
    CheckCodeModel mCheckCodeModel;

    public CheckCodePresenter(CheckCodeView checkCodeView, Context context) {
        super(checkCodeView);
        mCheckCodeView = checkCodeView;
        mContext = context;
        mCheckCodeModel = new CheckCodeModel();
    }

    @Override
    public void destory() {

    }

    @Override
    public void loadData() {
        // Requesting a code counts as the screen's initial load, so a code is sent as soon as this
        // runs.
        getCode();
    }

    @Override
    public void submit() {

    }

    public void checkCode() {
        String code = mCheckCodeView.getCodeValue();
        String mobile = mCheckCodeView.getMobile();
        checkCode(code, mobile);
    }

    public void getCode() {
        String mobile = mCheckCodeView.getMobile();
        CodeValue codeValue = mCheckCodeView.getCodeValueType();
        repeateGetCode(mobile, codeValue);
    }

    private void repeateGetCode(String mobile, CodeValue codeValue) {
        mCheckCodeModel.repeatGetCode(mobile, codeValue, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                // Only shows the server's message; unlike the base success handler, it does not
                // close the submit dialog.
                mCheckCodeView.showServerMessage(message);
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                // The qualified super call reaches the BasePresenter version, which hides the
                // dialog and shows the fixed connection-failure message.
                CheckCodePresenter.super.submitDataFail(errorCode,error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                CheckCodePresenter.super.submitDataFail(errorMessge);
            }
        });
    }

    private void checkCode(String code, String mobile) {
        mCheckCodeModel.checkCode(code, mobile, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                mCheckCodeView.showServerMessage(message);
                // The view moves on only after the server has accepted the code.
                mCheckCodeView.checkCodeSuccess();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                CheckCodePresenter.super.submitDataFail(errorCode,error);
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                CheckCodePresenter.super.submitDataFail(errorMessge);
            }
        });
    }
}
