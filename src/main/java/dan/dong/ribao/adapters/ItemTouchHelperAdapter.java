/*
 * Callbacks for moving an item between two positions or dismissing one.
 */
package dan.dong.ribao.adapters;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
