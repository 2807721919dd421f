package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.MenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道类型
 */

public class ChannelStyleAdapter extends RecyclerView.Adapter<ChannelStyleAdapter.NewsViewHolder> {

    private List<MenuInfo> datas;

    private ItemClickListener onItemClickListener;

    Context mContext;

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface ItemClickListener {
        void listItemClick(int position, int id);
    }

    public void setOnItemClickListener(Context context, ItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
        mContext = context;
    }

    public ChannelStyleAdapter() {
        // The list starts empty and is owned by the adapter, so setList appends to it.
        datas = new ArrayList<>();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channelstyle, null, false);
        NewsViewHolder viewHolder = new NewsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.setViewDatas(position);
    }

    public MenuInfo getItem(int position) {
        return datas.get(position);
    }

    public void setList(List<MenuInfo> list) {
        // Null or empty lists are ignored; non-empty ones are appended, not replacing earlier
        // items.
        if (list != null && list.size() > 0) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {

        View view = null;
        int position;
        TextView text_tv;


        public NewsViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            text_tv = (TextView) view.findViewById(R.id.text_tv);

            // The listener reads position at click time, which setViewDatas keeps up to date on
            // each bind; onItemClickListener must be set first or the click throws.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.listItemClick(position, datas.get(position).getId());
                }
            });
        }

        public void setViewDatas(final int position) {
            this.position = position;
            MenuInfo menuInfo = datas.get(position);
            text_tv.setText(menuInfo.getName());

        }
    }
}
