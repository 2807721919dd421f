/*
 * Binds PostInfo entries to rows showing a post name, a salary and a headcount. Tapping a row
 * passes that entry's id, as a string, to the listener. The adapter extends the raw
 * RecyclerView.Adapter, so binding casts each holder back to PostViewHolder.
 * setOnItemClickListener supplies the listener and a context.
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
import dan.dong.ribao.model.entity.PostInfo;

import java.util.List;

/**
 * 招聘数据适配器
 */
public class PostRecyclerAdapter extends RecyclerView.Adapter{


    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, which is held by reference.
        return datas.size();
    }

    //item的点击事件
    private ItemClickListener onItemClickListener;
    Context mContext;
    public void setOnItemClickListener(Context mContext, ItemClickListener onItemClickListener) {
        this.mContext=mContext;
        this.onItemClickListener = onItemClickListener;
    }


    private List<PostInfo> datas;

    public PostRecyclerAdapter(List<PostInfo> datas){
        this.datas=datas;
    }

    public interface ItemClickListener{
        /**
         * The id arrives as text, made from the entry's id with String.valueOf.
         */
        abstract void listItemClick(String itemId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_postitem,
                null, false);
        // Every holder comes from here, so the cast in onBindViewHolder always gets a
        // PostViewHolder.
        PostViewHolder holder = new PostViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder postHolder=(PostViewHolder) holder;
        postHolder.setViewDatas(position);
    }


    class PostViewHolder extends RecyclerView.ViewHolder{

        /**
         * This is set on every bind and read when the row is tapped, so a recycled row reports the
         * entry it shows now.
         */
        int position;
        View view=null;
        TextView name_tv,number_tv,monney_tv;
        ImageView icon;

        public PostViewHolder(View itemView) {
            super(itemView);
            view=itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An id of 12 reaches the listener as "12".
                    onItemClickListener.listItemClick(String.valueOf(datas.get(position).getId()));
                }
            });
            name_tv= (TextView) view.findViewById(R.id.name_tv);
            number_tv= (TextView) view.findViewById(R.id.number_tv);
            monney_tv= (TextView) view.findViewById(R.id.monney_tv);
            icon= (ImageView) view.findViewById(R.id.icon);

        }

        public void setViewDatas(int position){
            this.position=position;
            if (datas.size()>0){
                name_tv.setText(datas.get(position).getGwName());
                String money=datas.get(position).getXz();
                String num=datas.get(position).getRs();

                // A salary without 元 gets a monthly unit added, so "5000" is shown as "5000元/月". A
                // value such as "5000元" is shown as it is.
                if (!money.contains("元")){
                    monney_tv.setText(datas.get(position).getXz()+"元/月");
                }else{
                    monney_tv.setText(datas.get(position).getXz());
                }

                // A headcount without 人 gets it added, so "3" is shown as "3人", and "3人" stays
                // unchanged.
                if (!num.contains("人")){
                    number_tv.setText(datas.get(position).getRs()+"人");
                }else {
                    number_tv.setText(datas.get(position).getRs());
                }
            }
        }

    }


}
