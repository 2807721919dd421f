/*
 * Adds to BaseView three argument-free callbacks: reeciveSuccess, cellReeciveSuccess and
 * finishInterview.
 */
package dan.dong.ribao.ui.views;

public interface NewDetalView extends BaseView {
    void reeciveSuccess();

    void cellReeciveSuccess();

    void finishInterview();
}
