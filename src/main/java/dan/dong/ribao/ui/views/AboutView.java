/*
 * Adds to BaseView one callback that takes a URL for an update-app dialog.
 */
package dan.dong.ribao.ui.views;

public interface AboutView extends BaseView {
    void showUpdateAppDialog(String url);
}
