package dan.dong.ribao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import dan.dong.ribao.R;
import dan.dong.ribao.utils.ImageLoaderManager;

/**
 * 选中图片的网格: each item is a local picture path, or a drawable id as a string for the "add"
 * tile. The item layout's root is the ImageView.
 */
public class NewsPicAdapter extends ArrayAdapter<String> {

    private final int mResource;

    public NewsPicAdapter(Context context, int resource) {
        super(context, resource);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused. The layout's root must be an ImageView.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false));
        String item = getItem(position);
        // Items must not be null or empty. isDigitsOnly accepts an empty string, which parseInt
        // then rejects. A path made only of digits would be taken as a drawable id.
        if (TextUtils.isDigitsOnly(item)) {
            // the "add" tile: loading no address shows the drawable and drops a load still pending
            // for this recycled view
            ImageLoaderManager.getSingleton().Load(getContext(), null, imageView, Integer.parseInt(item));
        } else {
            // A local path is read from disk, not through picAddress. icon_error is the drawable
            // passed with it.
            ImageLoaderManager.getSingleton().LoadFromFile(getContext(), item, imageView, R.drawable.icon_error);
        }
        return imageView;
    }
}
