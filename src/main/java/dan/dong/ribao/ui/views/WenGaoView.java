/*
 * Adds nothing to RecyclerListView; it exists as a distinct type for that list contract.
 */
package dan.dong.ribao.ui.views;

public interface WenGaoView extends RecyclerListView {
}
