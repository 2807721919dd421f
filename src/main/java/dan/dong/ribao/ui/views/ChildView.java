/*
 * Extends RecyclerListView with an update-app dialog callback and initViewPaper, which takes a
 * MenuInfo list.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.MenuInfo;

import java.util.List;

public interface ChildView extends RecyclerListView {
    void showUpdateAppDialog(String url);
    void initViewPaper(List<MenuInfo> list);
}
