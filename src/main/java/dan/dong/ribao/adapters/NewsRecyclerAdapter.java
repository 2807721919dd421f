/*
 * Binds NewsInfo entries to home-list rows showing a title, a picture, a source label and a top
 * marker. Tapping a row sends that entry's click URL to the listener. The holder saves its last
 * bound position, which the tap handler reads against the caller's list. setOnItemClickListener
 * supplies both the listener and the context used for image loads.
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
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.List;

/**
 * 新闻adapter
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsRecyclerAdapter.NewsViewHolder> {


    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, which is held by reference rather than
        // copied.
        return datas.size();
    }

    //item的点击事件
    private ItemClickListener onItemClickListener;
    Context mContext;
    /**
     * The context saved here is passed to ImageLoaderManager on every bind.
     */
    public void setOnItemClickListener(Context mContext, ItemClickListener onItemClickListener) {
        this.mContext=mContext;
        this.onItemClickListener = onItemClickListener;
    }


    private List<NewsInfo> datas;

    public NewsRecyclerAdapter(List<NewsInfo> datas) {
        this.datas = datas;
    }

    public interface ItemClickListener{
        void listItemClick(String url);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelist,
                null, false);
        NewsViewHolder newsViewHolder = new NewsViewHolder(view);
        return newsViewHolder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.setViewDatas(position);

    }


    class NewsViewHolder extends RecyclerView.ViewHolder {
        View view = null;
        TextView textView;
        TextView descTextView;
        ImageView icon;
        TextView hot_top;
        /**
         * This is updated on each bind, so the tap handler resolves the entry the recycled row
         * currently shows.
         */
        int position;

        public NewsViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read at tap time, so the URL comes from the list as it is then,
                    // not from the last bind.
                    onItemClickListener.listItemClick(datas.get(position).getClickUrl());
                }
            });
            textView = (TextView) view.findViewById(R.id.text_tv);
            descTextView = (TextView) view.findViewById(R.id.des_tv);
            icon = (ImageView) view.findViewById(R.id.icon);
            hot_top= (TextView) view.findViewById(R.id.top_mark);
        }

        public void setViewDatas(int position){
            this.position=position;
            // When the list is empty, the views keep whatever they showed before.
            if (datas.size()>0){
                textView.setText(datas.get(position).getRemark());
                // The stored picture path is appended to Config.MAIN_PIC_URL, with before_icon as
                // the placeholder.
                ImageLoaderManager.getSingleton().Load(mContext,Config.MAIN_PIC_URL+datas.get(position).getPicUrl(),icon, R.drawable.before_icon);
                if (datas.get(position).isTop()){
                    hot_top.setVisibility(View.VISIBLE);
                }else{
                    // Both branches set visibility, because a recycled row may still show the
                    // marker from a top entry.
                    hot_top.setVisibility(View.GONE);
                }
                // The source is shown after a fixed label, so a source of "abc" is shown as
                // "来自：abc".
                descTextView.setText("来自："+datas.get(position).getSource());
            }
        }
    }
}
