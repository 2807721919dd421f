/*
 * Adds to BaseView one callback that reports an integer progress value.
 */
package dan.dong.ribao.ui.views;

public interface InitDatasView extends BaseView {
    void updateProgress(int progress);
}
