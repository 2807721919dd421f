/*
 * Adds to BaseView the list hooks: cancel recycler loading and install a RecyclerView.Adapter.
 */
package dan.dong.ribao.ui.views;

import android.support.v7.widget.RecyclerView;

public interface RecyclerListView extends BaseView{
    void cancelRecyclerLoad();
    void setRecyclerAdapter(RecyclerView.Adapter adapter);
}
