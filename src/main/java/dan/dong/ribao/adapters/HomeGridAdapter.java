/*
 * Fills a fixed six-cell menu grid from two parallel arrays, pairing mIconIds[i] with mNames[i].
 * Each cell's ViewHolder is reused through the view tag.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;

public class HomeGridAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Its length sets getCount, so mNames must have at least as many entries, or getView and
     * getItem throw for the extra positions.
     */
    int[] mIconIds = new int[]{R.drawable.main_icon01, R.drawable.main_icon02, R.drawable.main_icon03,
                                R.drawable.main_icon04, R.drawable.main_icon05, R.drawable.main_icon06};

    String[] mNames = new String[]{"资质教程", "人员注册", "人才猎聘",
                                   "职称评定","公示公告",  "办事指南"};

    public HomeGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mIconIds.length;
    }

    @Override
    public String getItem(int index) {
        return mNames[index];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new view stores its holder as the tag; a recycled view's tag is read back, which
        // avoids repeating the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homemenu, null, false);

            holder = new ViewHolder();
            holder.menuName_tv = (TextView) convertView.findViewById(R.id.menuname_tv);
            holder.menuIcon_iv = (ImageView) convertView.findViewById(R.id.menuicon_iv);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Both fields are set on every call, because a recycled cell still shows its previous icon
        // and name.
        holder.menuIcon_iv.setImageResource(mIconIds[i]);
        holder.menuName_tv.setText(mNames[i]);

        return convertView;
    }

    class ViewHolder {
        public ImageView menuIcon_iv;
        public TextView  menuName_tv;
    }
}
