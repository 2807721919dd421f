/*
 * Adds nothing to RecyclerListView; it only gives that list contract its own type.
 */
package dan.dong.ribao.ui.views;

public interface MenuView extends RecyclerListView {
}
