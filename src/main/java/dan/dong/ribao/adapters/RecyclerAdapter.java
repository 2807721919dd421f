/*
 * Binds BaoliaoInfo entries to rows showing a title and a status icon for finished entries.
 * Tapping a row passes the whole entry to the listener. removeItem and finishItem find an entry by
 * id in the caller's list, change it, and refresh every row. The holder's saved position ties each
 * tap to the entry it was last bound to.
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
import dan.dong.ribao.model.entity.BaoliaoInfo;

import java.util.List;

/**
 * 爆料列表adapter
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.NewsViewHolder> {


    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, which removeItem shrinks in place.
        return datas.size();
    }

    //item的点击事件
    private ItemClickListener onItemClickListener;
    Context mContext;
    /**
     * The context is stored, but no code shown here reads it.
     */
    public void setOnItemClickListener(Context mContext, ItemClickListener onItemClickListener) {
        this.mContext=mContext;
        this.onItemClickListener = onItemClickListener;
    }


    private List<BaoliaoInfo> datas;

    public RecyclerAdapter(List<BaoliaoInfo> datas) {
        this.datas = datas;
    }

    public interface ItemClickListener{
        void listItemClick(BaoliaoInfo baoliaoInfo);
        /**
         * The adapter only calls the BaoliaoInfo overload.
         */
        void listItemClick(String msg);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list,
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
        /**
         * This is set on every bind, so the tap handler picks the entry the recycled row shows
         * now.
         */
        int position;
        ImageView stuats_iv;

        public NewsViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.listItemClick(datas.get(position));
                }
            });
            textView = (TextView) view.findViewById(R.id.text_tv);
            stuats_iv= (ImageView) view.findViewById(R.id.stuats_iv);
        }

        public void setViewDatas(int position){
            this.position=position;
            BaoliaoInfo baoliaoInfo=datas.get(position);

            textView.setText(baoliaoInfo.getTitle());

            if (datas.get(position).isFinished()){
                stuats_iv.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so unfinished rows keep the
                // same layout. The explicit reset covers recycled rows that were finished.
                stuats_iv.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Only the first entry with a matching id is removed, and an unknown id changes nothing.
     * Removal happens after the loop, because removing during the for-each would make the iterator
     * throw.
     */
    public void removeItem(int selectId){
        BaoliaoInfo selectItem=null;
        for (BaoliaoInfo data:datas){
           if (data.getId()==selectId){
               selectItem=data;
               break;
           }
        }
        if (selectItem!=null){
            datas.remove(selectItem);
            notifyDataSetChanged();
        }
    }


    /**
     * This marks the first entry with a matching id as finished and notifies once before breaking
     * out. An unknown id triggers no refresh.
     */
    public void finishItem(int selectId){
        for (BaoliaoInfo data:datas){
            if (data.getId()==selectId){
                data.setFinished(true);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
