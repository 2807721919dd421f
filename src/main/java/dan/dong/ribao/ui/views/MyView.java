/*
 * Adds to BaseView a data refresh callback and logout success and failure callbacks, the failure
 * carrying an error code.
 */
package dan.dong.ribao.ui.views;

public interface MyView extends BaseView {
    void setDataToView();

    void LoginOutSuccess();

    void LoginOutFail(String errorCode);
}
