/*
 * Extends RecyclerListView with a comment-sent callback and getters for input text, content ID and
 * picture path.
 */
package dan.dong.ribao.ui.views;

public interface BaoliaoListView extends RecyclerListView {
    void sendCommentSuccess();

    String getInputContent();

    int getContentID();

    String getPicPath();
}
