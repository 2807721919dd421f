package dan.dong.ribao.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.activitys.ImageShowActivity;
import dan.dong.ribao.ui.widget.FixationGridView;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 报料
 */

public class BaoliaoRecyclerAdapter extends RecyclerView.Adapter<BaoliaoRecyclerAdapter.NewsViewHolder> {

    private List<BaoliaoInfo> datas;

    private ItemClickListener onItemClickListener;

    Context mContext;

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface ItemClickListener {
        void listItemClick(String content);

        void delItemClick(int position);
    }

    public void setOnItemClickListener(Context context, ItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
        mContext=context;
    }

    public BaoliaoRecyclerAdapter(List<BaoliaoInfo> datas) {
        this.datas = datas;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params of the item root are not applied
        // from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baoliao, null, false);
        NewsViewHolder viewHolder = new NewsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.setViewDatas(position);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {

        View view = null;
        int position;
        TextView personname_tv;
        TextView comment_tv;
        TextView delbtn;
        FixationGridView newpic_gv;
        BaoliaoPicAdapter newsPicAdapter;
        ImageView company_icon;
        TextView time_tv;
        ImageView pic_news;
        TextView news_tv;

        public NewsViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            personname_tv = (TextView) view.findViewById(R.id.personname_tv);
            comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            newpic_gv = (FixationGridView) view.findViewById(R.id.newpic_gv);
            company_icon = (ImageView) view.findViewById(R.id.company_icon);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            pic_news = (ImageView) view.findViewById(R.id.pic_news);
            news_tv = (TextView) view.findViewById(R.id.news_tv);
            // mContext is read here, so setOnItemClickListener must be called before any holder is
            // created, or the picture adapter gets a null context.
            newsPicAdapter = new BaoliaoPicAdapter(mContext, R.layout.item_newpic);
            newpic_gv.setAdapter(newsPicAdapter);
        }

        ArrayList<String> mSelectPath;

        public void setViewDatas(final int position) {
            this.position = position;
            BaoliaoInfo bean = datas.get(position);
            String userName = bean.getUserName();
            // Shows only the first character of the user name followed by "**", e.g. "Wang"
            // becomes "W**"; an empty or null name shows as "**".
            String realUserName = (TextUtils.isEmpty(userName) ? "" : userName.substring(0, 1)) + "**";
            personname_tv.setText(realUserName);
            time_tv.setText(bean.getTime());
            comment_tv.setText(bean.getContent());

            ImageLoaderManager.getSingleton().LoadCircle(mContext, bean.getUserHeadPic(), company_icon, R.drawable.default_rss_user_icon);
            // Holders are reused, so the old picture list is cleared before the new item's
            // pictures are added.
            newsPicAdapter.clear();
            newsPicAdapter.addAll(bean.getAttList());
            KJDB dbTool = KJDB.create();
            List<UserInfo> loginInfoList = dbTool.findAll(UserInfo.class);

            // Hides the comment row for empty or null content and shows it again otherwise, since
            // a reused view may carry the previous state.
            if (TextUtils.isEmpty(bean.getContent())) {
                comment_tv.setVisibility(View.GONE);
            } else {
                comment_tv.setVisibility(View.VISIBLE);
            }

            newpic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Reads the bound item's list when clicked, not at bind time.
                    mSelectPath = datas.get(position).getAttList();
                    if (mSelectPath != null && position1 < mSelectPath.size()) {
                        Intent intent = new Intent(mContext, ImageShowActivity.class);
                        intent.putExtra("urls", mSelectPath);
                        intent.putExtra("position", position1);
                        mContext.startActivity(intent);
                    }

                }
            });

        }
    }
}
