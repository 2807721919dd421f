/*
 * Binds a list of CommentInfo records to RecyclerView rows built from item_comment, showing a
 * masked commenter name, the time, the text, the review state, an avatar and an optional first
 * attachment image. Each NewsViewHolder sets up its click listeners once, when it is created, and
 * setViewDatas records the bound index, so the listeners always read the record last bound to that
 * row. Clicks go to the ItemClickListener passed to setOnItemClickListener. That same call
 * supplies the Context used for image loading, so it must come before any row is bound.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.CommentInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.NewsViewHolder> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size() on it
     * with no check.
     */
    private List<CommentInfo> datas;
    private ItemClickListener onItemClickListener;
    /**
     * Set only by setOnItemClickListener and passed to ImageLoaderManager on every bind.
     */
    Context mContext;

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 点击事件的监听器
     */
    public void setOnItemClickListener(Context context, ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        mContext = context;
    }

    public CommentRecyclerAdapter(List<CommentInfo> datas) {
        this.datas = datas;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);

        NewsViewHolder holder = new NewsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {
        holder.setViewDatas(position);  //将每个数据和item绑定
    }

    /**
     * ItemView的点击事件监听
     */
    public interface ItemClickListener {
        /**
         * typePostion receives the comment's id from getId(), not a row index, and view is the
         * name TextView rather than the whole row.
         */
        void listItemClick(View view, int position, int typePostion);

        void itemPicClick(String picUrl);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {

        View        view         = null;
        TextView    personname_tv;  // 评论人
        TextView    comment_tv;     // 评论内容
        ImageView   pic_iv;         // 评论图片
        ImageView   company_icon;   // 图标
        TextView    time_tv;        // 评论时间
        TextView    adopt_tv;       // 审核状态
        /**
         * Written by setViewDatas on each bind; both click listeners index datas with it, because
         * the listeners are created once while the holder is recycled across rows.
         */
        int position;               // 用户操作的索引位置

        public NewsViewHolder(View view) {
            super(view);
            this.view = view;
            personname_tv = (TextView) view.findViewById(R.id.personname_tv);
            comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
            company_icon = (ImageView) view.findViewById(R.id.company_icon);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            adopt_tv = (TextView) view.findViewById(R.id.adopt_tv);

            pic_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reachable only while pic_iv is visible, which setViewDatas allows only when
                    // attList has at least one entry; the URL is Config.MAIN_PIC_URL followed by
                    // that first entry's attUrl.
                    onItemClickListener.itemPicClick(Config.MAIN_PIC_URL + datas.get(position).getAttList().get(0).getAttUrl());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //将接口带出去,用于应用
                    onItemClickListener.listItemClick(personname_tv, position, datas.get(position).getId());
                }
            });
        }

        /**
         * 设置item数据
         */
        public void setViewDatas(int position) {
            this.position = position;
            CommentInfo commentInfo = datas.get(position);
            String  userName = commentInfo.getUserName();
            // Masks the name to its first character, e.g. "Wang" becomes "W**". A null or empty
            // userName shows as "**".
            personname_tv.setText((TextUtils.isEmpty(userName) ? "" : userName.substring(0,1)) + "**");
            time_tv.setText(commentInfo.getTime());
            comment_tv.setText(commentInfo.getContent());

            // A checked value of 1 shows the reviewed text; any other value, such as 0 or 2, shows
            // the unreviewed text.
            if (commentInfo.getChecked() == 1) {
                adopt_tv.setText("已审核");
            } else {
                adopt_tv.setText("未审核");
            }

            ImageLoaderManager.getSingleton().Load(mContext, commentInfo.getUserHeadPic(), company_icon, R.drawable.default_rss_user_icon);
            //判断是否有图片
            List<CommentInfo.AttListBean> attList = commentInfo.getAttList();
            // A null or empty attachment list hides the image with GONE so it takes no space;
            // otherwise only the first attachment is shown, even when there are several.
            if (attList!=null && attList.size() > 0){
                pic_iv.setVisibility(View.VISIBLE);
                ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + attList.get(0).getAttUrl(), pic_iv);
            } else {
                pic_iv.setVisibility(View.GONE);
            }

            //判断是否有内容
            String content = commentInfo.getContent();
            // Null or empty content hides the text view; visibility is set in both branches
            // because a recycled row keeps the state from its previous item.
            if (TextUtils.isEmpty(content)) {
                comment_tv.setVisibility(View.GONE);
            } else {
                comment_tv.setVisibility(View.VISIBLE);
            }
        }
    }

}
