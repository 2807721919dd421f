/*
 * Shows a list of manuscripts with a title and a status stamp, and reports which item was tapped.
 * The adapter holds the list passed to its constructor and reads it directly.
 * setOnItemClickListener must be called before any tap, since the click handler calls the listener
 * without a check.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.WenGaoInfo;

import java.util.List;

/**
 * 文稿列表适配器
 */
public class WenGaoRecyclerAdapter extends RecyclerView.Adapter<WenGaoRecyclerAdapter.NewsViewHolder> {
    Context mContext;
    private List<WenGaoInfo> datas;
    private ItemClickListener onItemClickListener;

    public void setOnItemClickListener(Context context, ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.mContext = context;
    }

    public WenGaoRecyclerAdapter(List<WenGaoInfo> datas) {
        this.datas = datas;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating against the parent with attachToRoot false lets the row take layout params
        // from the RecyclerView without being added to it twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wengao, viewGroup, false);
        NewsViewHolder newsViewHolder = new NewsViewHolder(view);
        return newsViewHolder;

    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int i) {
        holder.setViewDatas(i);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Gives the list entry at position, letting a caller map a clicked position back to its
     * manuscript.
     */
    public WenGaoInfo getItem(int position) {
        return datas.get(position);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView text_tv;
        TextView status_text;
        ImageView stuats_iv;
        View view = null;
        /**
         * Updated on every bind so the click handler, created once per holder, reports the row it
         * currently shows.
         */
        int position;

        public NewsViewHolder(View v) {
            super(v);
            view = v;
            text_tv = (TextView) v.findViewById(R.id.text_tv);
            status_text = (TextView) v.findViewById(R.id.status_text);
            stuats_iv = (ImageView) v.findViewById(R.id.stuats_iv);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends both the row position and the manuscript's id.
                    onItemClickListener.listItemClick(position,datas.get(position).getId());
                }
            });
        }

        public void setViewDatas(int position) {
            this.position = position;
            WenGaoInfo wenGaoInfo = datas.get(position);

            text_tv.setText(wenGaoInfo.getTitle());

            // The checked state "Y" is tested first, so a checked manuscript shows the completed
            // stamp even when it is also a draft; the draft state shows the text label, and every
            // other manuscript shows the pending stamp.
            if(wenGaoInfo.getIsChecked().equals("Y")) {
                //已完成
                status_text.setVisibility(View.INVISIBLE);
                stuats_iv.setVisibility(View.VISIBLE);
                stuats_iv.setImageResource(R.drawable.rw_icon_stamp_wancheng);

            } else if(wenGaoInfo.isIsDrafts()) {
                //草稿
                stuats_iv.setVisibility(View.INVISIBLE);
                status_text.setVisibility(View.VISIBLE);
            } else {
                //待受理
                stuats_iv.setVisibility(View.VISIBLE);
                stuats_iv.setImageResource(R.drawable.rw_icon_stamp_daishouli);
                status_text.setVisibility(View.INVISIBLE);
            }

        }
    }

    public interface ItemClickListener {
        public void listItemClick(int position, int id);
    }


}
