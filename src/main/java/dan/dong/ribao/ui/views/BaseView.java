/*
 * Base screen contract the other interfaces shown here build on: show and hide a submit dialog,
 * show a server message, and go to login.
 */
package dan.dong.ribao.ui.views;

public interface BaseView {
    void showSubmitDialog();
    void hideSubmitDialog();
    void showServerMessage(String message);
    void toLoginActivity();
}
