/*
 * Extends RecyclerListView with a click callback by menu id and a flag saying whether the last
 * level is reached.
 */
package dan.dong.ribao.ui.views;

public interface MenuLevelView extends RecyclerListView {
    void onItemClick(String menuId);
    void isLastLevel(boolean isLast);
}
