/*
 * Callback for a list row click, giving the row's position and its item of type T.
 */
package dan.dong.ribao.model;

public interface ListViewItemClickListener<T>
{
    void itemClick(int position, T data);
}
