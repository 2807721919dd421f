package dan.dong.ribao.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dan.dong.ribao.R;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.List;

/**
 * 全屏图片: one page per picture; a tap on a picture goes to the given listener.
 */
public class ShowImageAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mUrls;
    private View.OnClickListener mOnClickListener;
    /**
     * This decides, for every page, whether the raw path goes to LoadFromFile or picAddress of it
     * goes to Load.
     */
    private boolean mIsFromFile;

    /**
     * @param isFromFile the items are local file paths; otherwise addresses on the picture server
     */
    public ShowImageAdapter(Context context, List<String> urls, View.OnClickListener onClickListener,
                            boolean isFromFile) {
        mContext = context;
        mUrls = urls;
        mOnClickListener = onClickListener;
        mIsFromFile = isFromFile;
    }

    /**
     * A picture address as the server or the picker gives it, made loadable: an absolute file
     * path or an http URL stays as it is, a relative path is taken as one under Config.MAIN_PIC_URL.
     */
    static String picAddress(String s) {
        // null and "" come back unchanged. "/sdcard/a.jpg" and anything starting with "http"
        // (https too) are kept. "upload/a.jpg" becomes Config.MAIN_PIC_URL + "upload/a.jpg".
        if (s == null || s.isEmpty() || s.startsWith("/") || s.startsWith("http")) {
            return s;
        }
        return Config.MAIN_PIC_URL + s;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new view. destroyItem removes it, so views are never reused between
        // pages.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // All pages share one listener. It gets the tapped ImageView, not the position.
        imageView.setOnClickListener(mOnClickListener);
        String url = mUrls.get(position);
        if (mIsFromFile) {
            ImageLoaderManager.getSingleton().LoadFromFile(mContext, url, imageView, R.drawable.icon_error);
        } else {
            ImageLoaderManager.getSingleton().Load(mContext, picAddress(url), imageView, R.drawable.default_error);
        }
        // The adapter must add the page view to the container itself. Returning it alone would
        // leave the page blank.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
