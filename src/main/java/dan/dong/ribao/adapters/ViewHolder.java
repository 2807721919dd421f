package dan.dong.ribao.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 通用的ViewHolder for CommonAdapter: inflates the item layout once, keeps itself as the item's
 * tag and caches the item's child views by id.
 */
public class ViewHolder {

    /**
     * Child views are cached by id and filled on first use, so findViewById runs once per id per
     * item view.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get finds this holder again through the tag. A convertView not made by this class fails
        // the cast.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // layoutId is used only when inflating. A recycled view keeps its first layout even if
        // another id is passed.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * Same, with the item sized to width x height.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position,
                                 int width, int height) {
        ViewHolder holder = get(context, convertView, parent, layoutId, position);
        ViewGroup.LayoutParams params = holder.mConvertView.getLayoutParams();
        // A view inflated with a parent already has layout params, so the AbsListView ones are
        // only a fallback. The size is reapplied on every call, recycled views included.
        if (params == null) {
            params = new AbsListView.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        holder.mConvertView.setLayoutParams(params);
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        // The id must name a TextView in this item layout, or the cast fails.
        TextView view = (TextView) mViews.get(viewId);
        if (view == null) {
            view = (TextView) mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        view.setText(text);
        return this;
    }
}
