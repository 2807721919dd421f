/*
 * Extends RecyclerListView with list-dialog options plus their click listener, a classify-button
 * toggle, a not-admin dialog, and two item-click overloads: one takes id, type, title and
 * position, the other a whole ContentInfo.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.ContentInfo;
import dan.dong.ribao.ui.dialogs.ListDialogOnclickListener;
import dan.dong.ribao.ui.dialogs.ListDialogOption;

import java.util.List;

public interface ContentView extends RecyclerListView {
    void setDatasAndItemClick(List<ListDialogOption> datas, ListDialogOnclickListener onclickListener);
    void showClassifyBtn(boolean show);
    void showNotAdminDialog();
    void onItemClick(String contentId,String contentType,String contentTitle,int position);
    void onItemClick(ContentInfo info);
}
