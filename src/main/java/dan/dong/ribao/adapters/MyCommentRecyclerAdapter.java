/*
 * Shows the signed-in reader's comments as a list of rows built from item_mycomment. Each row
 * shows a masked commenter name, the time, the text, an avatar, the first attached picture if
 * there is one, and the linked news entry. The holder saves the position it was last bound to, so
 * the delete and news-link taps look up the current entry in the caller's list.
 * setOnItemClickListener also supplies the context that every image load uses, so it belongs
 * before the first bind.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.CommentInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 我的评论adapter
 */
public class MyCommentRecyclerAdapter extends RecyclerView.Adapter<MyCommentRecyclerAdapter.NewsViewHolder> {


    /**
     * The count is the size of the caller's list, so entries the caller adds or removes only show
     * after a notify call.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    //item的点击事件
    private ItemClickListener onItemClickListener;
    Context mContext;
    /**
     * The context stored here is the one every bind hands to ImageLoaderManager, and the listener
     * stored here is the one both tap handlers call.
     */
    public void setOnItemClickListener(Context mContext, ItemClickListener onItemClickListener) {
        this.mContext=mContext;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * This is the caller's own list, not a copy, and it is read by index both when binding and
     * when a tap is handled.
     */
    private List<CommentInfo> datas;

    public MyCommentRecyclerAdapter(List<CommentInfo> datas) {
        this.datas = datas;
    }

    /**
     * In the shown code, the news link passes its whole entry to listItemUrlClick and the delete
     * button passes the entry's id to delItemClick.
     */
    public interface ItemClickListener{

        void listItemClick(String url);
        void listItemUrlClick(CommentInfo info);

        void delItemClick(int commentId);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycomment,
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
        /**
         * This is set on every bind. Because holders are recycled, reading it at tap time gives
         * the entry the row shows now, not the one it was created for.
         */
        int position;
        TextView personname_tv,comment_tv,time_tv,news_tv;
        TextView delbtn;
        ImageView company_icon;
        ImageView pic_news,pic_iv;
        LinearLayout url_ly;

        public NewsViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            personname_tv = (TextView) view.findViewById(R.id.personname_tv);
            comment_tv=(TextView) view.findViewById(R.id.comment_tv);
            pic_iv= (ImageView) view.findViewById(R.id.pic_iv);
            company_icon = (ImageView) view.findViewById(R.id.company_icon);
            time_tv= (TextView) view.findViewById(R.id.time_tv);
            delbtn = (TextView) view.findViewById(R.id.delbtn);

            pic_news= (ImageView) view.findViewById(R.id.pic_news);
            news_tv= (TextView) view.findViewById(R.id.news_tv);

            url_ly= (LinearLayout) view.findViewById(R.id.url);

            delbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up again at tap time, so a list changed since the last
                    // bind can yield a different entry or an index error.
                    onItemClickListener.delItemClick(datas.get(position).getId());
                }
            });

            url_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole CommentInfo is passed on, not just a URL, so the listener picks
                    // which field to open.
                    onItemClickListener.listItemUrlClick(datas.get(position));
                }
            });

        }

        /**
         * The bind step reads the user name, the attachment list and the news entry of the
         * comment, and a missing value in the news entry stops the bind.
         */
        public void setViewDatas(int position){
            this.position=position;
            // The position comes from RecyclerView and is below getItemCount, so the lookup is
            // within the list's size at bind time.
            CommentInfo info=datas.get(position);

            String name=info.getUserName();
            // Only the first character of the name is shown, followed by two asterisks, so "Alice"
            // is shown as "A**"; an empty or missing name shows as "**".
            personname_tv.setText((TextUtils.isEmpty(name)?"":name.substring(0,1))+"**");
            time_tv.setText(info.getTime());
            comment_tv.setText(info.getContent());
            ImageLoaderManager.getSingleton().LoadCircle(mContext,info.getUserHeadPic(),company_icon, R.drawable.default_rss_user_icon);

           // Only the first attachment is shown. A null or empty list hides the picture view, and
           // the else branch shows it again, because a recycled holder may still have it hidden.
           List<CommentInfo.AttListBean> list=info.getAttList();
            if (list==null||list.size()<=0){
                pic_iv.setVisibility(View.GONE);
            }else {
                pic_iv.setVisibility(View.VISIBLE);
                // The stored attachment path is appended to Config.MAIN_PIC_URL to form the full
                // address.
                ImageLoaderManager.getSingleton().Load(mContext,Config.MAIN_PIC_URL+list.get(0).getAttUrl(),pic_iv);
            }

                // The news picture and remark come from the comment's linked entry, with icon16 as
                // the image placeholder.
                ImageLoaderManager.getSingleton().Load(mContext,Config.MAIN_PIC_URL+info.getInfoList().getPicUrl(),pic_news, R.drawable.icon16);
                news_tv.setText(info.getInfoList().getRemark());

            //判断是不是当前用户评论的
            KJDB kjdb=KJDB.create();
            // The first UserInfo row in the local KJDB store is taken as the current user. Both
            // branches hide the delete button, and when no user is stored its visibility stays as
            // the layout or the last bind left it.
            List<UserInfo> userList = kjdb.findAll(UserInfo.class);
            if ((userList!=null)&&(userList.size()>0)){
                int userid=userList.get(0).getUserId();
                if (userid==info.getUserId()){
                    delbtn.setVisibility(View.GONE);//暂不显示删除按钮
                }else {
                    delbtn.setVisibility(View.GONE);
                }
            }
                //评论内容为空时，隐藏该布局
            if (TextUtils.isEmpty(info.getContent())){
                comment_tv.setVisibility(View.GONE);
            }else{
                // Visibility is set back explicitly because a recycled row may have hidden the
                // text for an earlier empty comment.
                comment_tv.setVisibility(View.VISIBLE);
            }

        }
    }
}
