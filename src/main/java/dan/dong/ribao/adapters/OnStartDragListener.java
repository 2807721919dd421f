package dan.dong.ribao.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动开启
 */
public interface OnStartDragListener {

    /*
     * 开始拖动Item时被调用
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
