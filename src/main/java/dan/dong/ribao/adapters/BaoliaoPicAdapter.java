package dan.dong.ribao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import dan.dong.ribao.R;
import dan.dong.ribao.utils.ImageLoaderManager;

/**
 * 报料图片网格: each item is the address of an attached picture, as the server sends it. The item
 * layout's root is the ImageView.
 */
public class BaoliaoPicAdapter extends ArrayAdapter<String> {

    /**
     * Kept for getView, which inflates each item itself from this layout.
     */
    private final int mResource;

    public BaoliaoPicAdapter(Context context, int resource) {
        super(context, resource);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. The cast holds only while the layout's root is an
        // ImageView.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false));
        // Server items may be relative paths, so picAddress prefixes them with Config.MAIN_PIC_URL
        // before loading.
        ImageLoaderManager.getSingleton().Load(getContext(), ShowImageAdapter.picAddress(getItem(position)),
                imageView, R.drawable.before_icon);
        return imageView;
    }
}
