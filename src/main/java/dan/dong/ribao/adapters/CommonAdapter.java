/*
 * Base for BaseAdapter subclasses: a subclass supplies convert() to fill a ViewHolder for one
 * item, and getView fetches the holder, calls convert, then returns the holder's view. The width
 * and height given to the constructors decide which ViewHolder.get overload is used.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 使用步骤:
 * 1  保证数据集合与当前视图的对应关系/包装
 * 2  继承CommonAdapter
 * 3  实现必须的构造参数
 * 4  添加的参数可以在convert()方法中进行使用,例如字段宽度
 * 5  实现convert()方法
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int mItemLayoutId; // item视图对应的layout_id
    /**
     * May be null; getCount then reports zero, but getItem still indexes it directly.
     */
    protected List<T> mDatas; // 数据集合

    protected LayoutInflater mInflater;
    protected int mWidth, mChildWidth, mHeight; // item的尺寸参数
    protected boolean mRepeatDimension = false;//item的尺寸是否相等,默认不相等

    public CommonAdapter(Context context, List<T> mDatas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId, int width, int height) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
        mWidth = width;
        mHeight = height;
    }

    /**
     * childwidth is only stored here for subclasses; everything else is handled by the
     * five-argument constructor.
     */
    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId, int width, int height, int childwidth) {
        this(context, mDatas, itemLayoutId, width, height);
        mChildWidth = childwidth;
    }

    /**
     * Takes effect on the next getViewHolder call, which reads mItemLayoutId each time.
     */
    public void setLayoutId(int layoutId) {
        mItemLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T t, int postion);

    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // A nonzero mWidth selects the sized overload with mWidth and mHeight; zero, the default
        // left by the first two constructors, selects the plain one. For example, new
        // subclass(ctx, list, id, 200, 100) passes 200 and 100.
        return mWidth != 0 ? ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position, mWidth, mHeight) : ViewHolder.get(mContext, convertView, parent,
                mItemLayoutId, position);
    }
}
