/*
 * Shows ContentInfo entries as rows of item_thirdpage, each with a title, an optional type-name
 * header and an optional check area. setDatas stores the bound index on the holder, and the
 * listeners created in the holder's constructor read that index to report selection clicks and
 * title clicks to the ItemClickListener. The adapter-wide isSelect flag, set through setSelect,
 * turns the check area on for every row, and each row then follows its own isIsSelect and result
 * values. setContext must be called before binding, because setDatas looks up colors through
 * mContext.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.ContentInfo;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.MenuViewHolder> {
    private List<ContentInfo> mList;
    Context mContext;
    /**
     * Global selection mode; a change shows on a row only when that row is next bound.
     */
    private boolean isSelect = false;

    /**
     * 点击事件监听
     */
    ItemClickListener mItemClickListener;

    /**
     * setDatas needs this Context for colors, so it must be called before binding.
     */
    public void setContext(Context context){
        mContext = context;
    }

    public void setSelect(boolean value) {
        isSelect = value;
    }

    public ContentAdapter(List<ContentInfo> mList, ItemClickListener mItemClickListener) {
        this.mList = mList;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null; it is used here with no check.
        return mList.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the item layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thirdpage, null);

        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int i) {
        holder.setDatas(i);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView checkicnon_iv, checked_iv;
        LinearLayout checklayout;
        TextView title_tv, titlemark_tv;
        int position; // 操作的索引位置

        public MenuViewHolder(View view) {
            super(view);
            this.view = view;
            checkicnon_iv = (ImageView) view.findViewById(R.id.checkicnon_iv);
            checklayout = (LinearLayout) view.findViewById(R.id.checklayout);
            checked_iv = (ImageView) view.findViewById(R.id.checked_iv);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            titlemark_tv = (TextView) view.findViewById(R.id.title_mark);

            checklayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports only the row index; the listener decides what selecting means.
                    mItemClickListener.onSelectClick(position);
                }
            });

            title_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentInfo contentInfo = mList.get(position);
                    // remarkType 3 reports isHr as true; type 2 and every other value report
                    // false, so the two remaining branches behave the same.
                    if (contentInfo.getRemarkType() == 3) {
                        mItemClickListener.onItemClick(contentInfo, true);
                    } else if (contentInfo.getRemarkType() == 2) {
                        mItemClickListener.onItemClick(contentInfo, false);
                    } else {
                        mItemClickListener.onItemClick(contentInfo, false);
                    }
                }
            });
        }

        public void setDatas(int index) {
            position = index;
            ContentInfo contentInfo = mList.get(index);
            title_tv.setText(contentInfo.getContent());

            // Type 3 titles are red and all others black, which matches the isHr flag sent on
            // click.
            if (contentInfo.getRemarkType() == 3 )
                title_tv.setTextColor(mContext.getResources().getColor(R.color.red));
            else
                title_tv.setTextColor(mContext.getResources().getColor(R.color.black));

            // With selection mode off, the check area is GONE. With it on, rows whose isIsSelect
            // is false use INVISIBLE, so the area still keeps its space.
            if (isSelect) {
                if (contentInfo.isIsSelect()) {
                    checked_iv.setVisibility(View.VISIBLE);
                    checklayout.setVisibility(View.VISIBLE);
                    // A result of 1 shows the green icon with the check mark; any other result
                    // shows the gray icon and hides the mark.
                    if (contentInfo.getResult() == 1) {
                        checkicnon_iv.setImageResource(R.drawable.green);
                        checked_iv.setVisibility(View.VISIBLE);
                    }
                    else {
                        checked_iv.setVisibility(View.GONE);
                        checkicnon_iv.setImageResource(R.drawable.gray);
                    }
                }
                else {
                    checklayout.setVisibility(View.INVISIBLE);
                    checked_iv.setVisibility(View.GONE);
                }
            } else {
                checklayout.setVisibility(View.GONE);
            }

            // The header text is always set below, but the header is shown only when
            // isAllowShowTitle is true.
            if (mList.get(index).isAllowShowTitle()) {
                titlemark_tv.setVisibility(View.VISIBLE);
            } else {
                titlemark_tv.setVisibility(View.GONE);
            }

            titlemark_tv.setText(contentInfo.getTypeName());
        }
    }

    public interface ItemClickListener {
        void onSelectClick(int postion);

        void onItemClick(String typeName, String typeCode, String position, int allSize, boolean isHr);

        void onItemClick(ContentInfo contentInfo, boolean isHr);
    }

    /**
     * 获取类型名称
     */
    public String getItem(int postion) {
        // An index of -1 returns an empty string instead of reading the list; any other
        // out-of-range index throws from List.get.
        return (postion != -1) ? mList.get(postion).getTypeName() : "";
    }

    /**
     * 当前条目是否显示标题栏
     */
    public boolean isAllowShowTitle(int postion) {
        // For -1 the header is treated as shown, so the method returns true.
        return (postion != -1) ? mList.get(postion).isAllowShowTitle() : true;
    }
}
