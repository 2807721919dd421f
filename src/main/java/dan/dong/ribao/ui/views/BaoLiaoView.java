/*
 * Adds to BaseView a data refresh callback, an auto-login result, and logout success and failure
 * callbacks.
 */
package dan.dong.ribao.ui.views;

public interface BaoLiaoView extends BaseView {
    void setDataToView();

    void autoLoginComplete(boolean isSuccess);

    void LoginOutSuccess();

    void LoginOutFail(String errorCode);
}
