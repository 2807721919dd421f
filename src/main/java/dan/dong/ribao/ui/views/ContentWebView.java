/*
 * Adds to BaseView an agree-complete callback and a getter for the content ID.
 */
package dan.dong.ribao.ui.views;

public interface ContentWebView extends BaseView {
    void agreeComplete();
    int getContentID();
}
