/*
 * Drives an endlessly looping image carousel in a ViewPager. initImages repeats the picture list
 * until it holds at least three entries and builds one ImageView per entry. getCount reports a
 * large fixed page count, and instantiateItem maps each page to an entry by position modulo the
 * list size, loading that entry's picture into its view. Every view shares the click listener
 * given at construction. notifyDataSetChanged(List) rebuilds both lists before it tells the pager.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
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

public class NavigationAdapter extends PagerAdapter {

    private ArrayList<ImageView> mImageViewList = new ArrayList<ImageView>();
    private List<PictureInfo> mDatalist;
    Context mContext;
    ItemClickListener itemClickListener;
    private  View.OnClickListener onClickListener;

    public interface ItemClickListener{
        void viewpaperItemClick(PictureInfo info);
    }

    public NavigationAdapter(Context con, List<PictureInfo> urllist, View.OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
        mDatalist = new ArrayList<>();
        mContext = con;
        initImages(urllist);
    }


    private void initImages(List<PictureInfo> list){

        mImageViewList.clear();
        mDatalist.clear();
        //图片少于3张时数据重复，直到至少3张，保证可以循环显示
        while(list.size()>0&&mDatalist.size()+list.size()<3){
            mDatalist.addAll(list);
        }

        mDatalist.addAll(list);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mDatalist.size(); i++) {
            ImageView mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setLayoutParams(mParams);
            mImageView.setOnClickListener(onClickListener);
            mImageViewList.add(mImageView);
        }
    }



    @Override
    public int getCount() {
        //返回一个较大的数，使图片数据可以循环显示
        return mDatalist!=null&&mDatalist.size()!=0 ? 65535 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.i("NavigationAdapter", "position = "+position);

        // After padding, the list holds zero entries or at least three, so this early return only
        // applies when the list is empty.
        if (mImageViewList.size()<3){
            return;
        }

        // This index is only logged and plays no part in which view is removed.
        int destroyItemposition = position % mImageViewList.size();
        Log.i("NavigationAdapter", "destroyItemposition = "+destroyItemposition);
        // The page's own view, which after notifyDataSetChanged is no longer in mImageViewList.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // An empty list also reports a count of zero, so this branch is only reached if a page was
        // requested anyway.
        if (mImageViewList.size() == 0) {
            return null;
        }
        // With at least three entries, the neighbouring positions p-1, p and p+1 map to three
        // distinct views. This matters because adding a view that already has a parent throws, and
        // the catch below would only log it.
        final int currentposition  = position % mDatalist.size();
        try {
            ImageLoaderManager.getSingleton().Load(mContext,Config.MAIN_PIC_URL+mDatalist.get(currentposition).getPicUrl(),mImageViewList.get(currentposition), R.drawable.icon_error);
                container.addView(mImageViewList.get(currentposition));
        } catch (Exception e) {
            Log.i("NavigationAdapter", "异常了 = "+e.getMessage());
        }
        return mImageViewList.get(currentposition);

    }

    /**
     * The rebuild comes first because getCount and instantiateItem read the rebuilt lists once the
     * pager is notified.
     */
    public void notifyDataSetChanged(List<PictureInfo> list){
        initImages(list);
        super.notifyDataSetChanged();
    }
}
