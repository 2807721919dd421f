/*
 * Offers the same comment callback and getters as CommentListView, plus getInfoList, which returns
 * a String.
 */
package dan.dong.ribao.ui.views;

public interface MyCommentListView extends RecyclerListView {
    void sendCommentSuccess();
    String getInputContent();
    int getContentID();
    String getPicPath();
    String getInfoList();
}
