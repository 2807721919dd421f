/*
 * Callbacks a row holder gets when selected and when that selection clears.
 */
package dan.dong.ribao.adapters;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
