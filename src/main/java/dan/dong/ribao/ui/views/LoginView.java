/*
 * Adds a login-success callback carrying loginNameCellPhone, plus getters for the login name and
 * password.
 */
package dan.dong.ribao.ui.views;

public interface LoginView extends BaseView {
    void loginSuccess(String loginNameCellPhone);
    String getLoginName();
    String getPassWord();
}
