/*
 * Pager adapter that shows one ImageView per PictureInfo, without looping. getCount is the size of
 * the list it holds, and instantiateItem and destroyItem add and remove views that were built
 * ahead of time. The constructors differ in click handling: the ItemClickListener one gives each
 * view its own handler that reports that view's PictureInfo, while the View.OnClickListener one
 * shares a single handler across all views. Pictures start loading when views are built, not when
 * pages are shown. notifyDataSetChanged(List) swaps in the new list and rebuilds the views along
 * the same path as the constructor.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter2 extends PagerAdapter {

    private ArrayList<View> mList = new ArrayList<View>();
    /**
     * This keeps a reference to the list passed in, and the page count follows it. A list given to
     * notifyDataSetChanged later takes its place.
     */
    private List list;
    Context mContext;
    ItemClickListener itemClickListener;
    private View.OnClickListener onClickListener;

    public interface ItemClickListener{
        void viewpaperItemClick(PictureInfo info);
    }

    /**
     * This constructor sets no click listener, so a tap on an image does nothing.
     */
    public NavigationAdapter2(Context con, List<PictureInfo> urllist) {

        list = urllist;
        mContext = con;

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        initImages(con,mParams,urllist);
    }

    /**
     * This goes through the one-argument initImages, so every view gets the shared listener and
     * the default_error placeholder.
     */
    public NavigationAdapter2(Context con, List<PictureInfo> urllist, View.OnClickListener onClickListener) {

        this.onClickListener=onClickListener;
        list = urllist;
        mContext = con;
        initImages(urllist);
    }

    /**
     * Each view built here reports its own PictureInfo to the given listener when tapped.
     */
    public NavigationAdapter2(Context context, final List<PictureInfo> urllist, ItemClickListener itemClickListener) {
        list = urllist;
        mContext = context;
        this.itemClickListener=itemClickListener;

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        initImages(context,mParams,urllist);
    }


    /**
     * This appends to mList without clearing it first, so callers that rebuild must clear mList
     * before calling it.
     */
    private void initImages(Context context,LinearLayout.LayoutParams mParams,final List<PictureInfo> urllist) {

        for (int i = 0; i < urllist.size(); i++) {
            ImageView mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setLayoutParams(mParams);

            // Each handler captures its own index and the list as it was at build time, so a tap
            // reports that list's entry even after the list field is replaced.
            final int index=i;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.viewpaperItemClick(urllist.get(index));
                    }
                }
            });

            ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + urllist.get(i).getPicUrl(), mImageView);
            mList.add(mImageView);
        }

    }

    private void initImages(List<PictureInfo> list){
        // The clear makes this path replace the views rather than add to them, which
        // notifyDataSetChanged relies on.
        mList.clear();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < list.size(); i++) {
            ImageView mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setLayoutParams(mParams);
            mImageView.setOnClickListener(onClickListener);
            ImageLoaderManager.getSingleton().Load(mContext,Config.MAIN_PIC_URL+list.get(i).getPicUrl(),mImageView, R.drawable.default_error);
            mList.add(mImageView);
        }
    }



    @Override
    public int getCount() {
        // The count follows the list field, not mList, so the two must have the same size for
        // every page to have a view.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With no views built, there is nothing this adapter could have added, so nothing is
        // removed.
        if (mList.size() == 0) {
            return;
        }
        // The page's own view, which after notifyDataSetChanged is no longer in mList.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (mList.size() == 0) {
            return null;
        }
        // Because the count equals the list size, position is already below it, and the modulo
        // only changes the index when mList and the list differ in size.
        final int currentposition  = position % mList.size();
        try {
            // Any exception here, such as adding a view that already has a parent, is dropped
            // silently and the view is still returned.
            container.addView(mList.get(currentposition));
        } catch (Exception e) {
        }
        return mList.get(currentposition);

    }

    public void notifyDataSetChanged(List<PictureInfo> list){

        this.list = list;
        // Rebuilt as the constructor built them, so item-listener taps still report their entry.
        if (onClickListener == null) {
            // This clear is needed because the three-argument initImages appends. Without it, the
            // old views would stay ahead of the new ones.
            mList.clear();
            initImages(mContext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT), list);
        } else {
            initImages(list);
        }
        // The pager is notified only after both the list and mList are rebuilt, since getCount and
        // instantiateItem read them.
        super.notifyDataSetChanged();
    }
}
