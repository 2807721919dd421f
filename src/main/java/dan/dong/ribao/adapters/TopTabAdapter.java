/*
 * Shows a horizontal row of menu tabs. Each tab is as wide as the screen divided by the item
 * count, with the count capped at 6. Which tab is selected lives in each MenuInfo's select flag,
 * and the flag only decides whether the tab's underline view is shown. setList, setItemSelect and
 * tab clicks (when isTopBtn is true) change those flags and then redraw the whole list. A listener
 * must be set through setItemClickListener before any tab is clicked, because the click handler
 * calls it without a check.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.ListViewItemClickListener;
import dan.dong.ribao.model.entity.MenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部菜单适配器
 */
public class TopTabAdapter extends RecyclerView.Adapter {
    /** 上下文环境  */
    Context mContext;
    /** 是否为 顶部按钮 ，默认不是*/
    private boolean isTopBtn;

    /** 列表内容集合 */
    public ArrayList<MenuInfo> mList;
    /** Item事件监听 */
    ListViewItemClickListener mItemClickListener;

    /**获取屏幕管理器*/
    WindowManager wm;
    /**屏幕宽度*/
    int mScreenWidth;

    public TopTabAdapter(Context context) {
        this(context, false);
    }

    public TopTabAdapter(Context context, boolean isTopBtn) {
        this.mContext = context;
        this.isTopBtn = isTopBtn;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels is read once here and reused for every tab width, so it does
        // not follow later rotation or resizing.
        mScreenWidth = wm.getDefaultDisplay().getWidth();

        this.mList = new ArrayList<MenuInfo>();
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topmenu, null);
        // More than 6 items make the row scroll, with 6 tabs filling one screen; on a 1080 px
        // screen, 8 items give 1080 / 6 = 180 px per tab, 4 items give 270 px.
        int showNum = (mList.size() > 6?  6 : mList.size());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mScreenWidth / showNum, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        MenuViewHolder holder = new MenuViewHolder(view);
        return holder;
    }

    /* 绑定数据 */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder)holder;
        menuViewHolder.setDatas(position);
    }

    /** 添加点击监听事件*/
    public void setItemClickListener(ListViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /* 获取条目总数 */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** 添加数据*/
    public void setList(List<MenuInfo> list){
        // Appends to the current items without clearing them and without touching any select flag.
        this.mList.addAll(list);
        this.notifyDataSetChanged();
    }

    /** 设置数据*/
    public void setList(boolean isRefresh,List<MenuInfo> list) {
        // With isRefresh false the new items are appended; a null list just redraws the current
        // items.
        if(isRefresh) {
            this.mList.clear();
        }
        if(list != null) {
            this.mList.addAll(list);
        }
        if(mList.size() > 0) {
            // Marks the first item selected but leaves the flags of the other items as they are.
            mList.get(0).setSelect(true);
        }
        this.notifyDataSetChanged();
    }

    /** 设置选中项*/
    public void setItemSelect(int position) {
        // Exactly the item at position ends up selected; for 4 items and position 2 only index 2
        // is true, and a position outside 0..size-1 clears every flag.
        for(int i=0;i<mList.size();i++) {
            if(i != position) {
                mList.get(i).setSelect(false);
            }else {
                mList.get(i).setSelect(true);
            }
        }
        this.notifyDataSetChanged();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView menuname_tv;
        ImageView menuicon_iv;
        View line2;

        public MenuViewHolder(View view) {
            super(view);
            this.view = view;
            this.menuname_tv = (TextView) view.findViewById(R.id.menuname_tv);
            // line2 is the selection underline that setDatas shows or hides.
            this.line2 = view.findViewById(R.id.menuicon_iv2);
        }

        public void setDatas(final int position) {
            // The width follows the current count, since a holder may outlive a reload.
            this.view.getLayoutParams().width = mScreenWidth / Math.min(mList.size(), 6);
            this.menuname_tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
            this.menuname_tv.setText(mList.get(position).getName());

            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told about the click before the flags change, and position
                    // is the one captured when this holder was last bound.
                    mItemClickListener.itemClick(position, mList.get(position));
                    if (isTopBtn) {
                        // 如果是主界面顶部选项卡，则进行重绘
                        for(MenuInfo menuInfo : mList) {
                            menuInfo.setSelect(false);
                        }
                        mList.get(position).setSelect(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // INVISIBLE rather than GONE keeps the underline's space, so tab height stays the same
            // whether selected or not.
            if(mList.get(position).isSelect()) {
                this.line2.setVisibility(View.VISIBLE);
            }else {
                this.line2.setVisibility(View.INVISIBLE);
            }
        }
    }
}
