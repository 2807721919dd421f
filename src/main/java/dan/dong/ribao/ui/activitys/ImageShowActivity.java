/*
 * Shows a swipeable pager of images whose URLs are passed in the intent, starting at a given
 * position, with a row of dot indicators when there is more than one image. initData reads the
 * extras and builds the ShowImageAdapter, whose click handler closes the screen. initWidget uses
 * both the URL list and that adapter, so it relies on initData having run first. Page changes
 * recolour the dots through setIndicateIcon.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.ShowImageAdapter;
import dan.dong.ribao.ui.common.BaseActivity;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity {
    private ViewPager mViewPager;
    /**
     * This empty default is replaced by the "urls" extra in initData.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int mCurrentPosition;
    private LinearLayout mIndicateLayout;
    ShowImageAdapter mShowImageAdapter;
    @Override
    public void initWidget() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIndicateLayout = (LinearLayout) findViewById(R.id.indicatelayout);
        // A single image gets neither dots nor a page listener; otherwise one dot is added per
        // image.
        if (imageUrls.size() != 1) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimen8dp), getResources().getDimensionPixelSize(R.dimen.dimen8dp));
            // The margins are raw pixels, while the dot size comes from a dimension resource.
            mParams.setMargins(8, 0, 8, 0);
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView mImageView = new ImageView(this);
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageView.setLayoutParams(mParams);
                if (i == 0)
                    mImageView.setImageResource(R.drawable.green);
                else
                    mImageView.setImageResource(R.drawable.gray);
                mIndicateLayout.addView(mImageView);
            }
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //标签发生改变
                    setIndicateIcon(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        mViewPager.setAdapter(mShowImageAdapter);
        // The start page is set after the adapter, since the pager has no pages before then.
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    @Override
    public void initData() {
        imageUrls = getIntent().getStringArrayListExtra("urls");
        mCurrentPosition = getIntent().getIntExtra("position", 0);
        boolean isfromfile = getIntent().getBooleanExtra("isfromfile", false
        );
        // Tapping an image closes the activity; isfromfile is handed to the adapter unchanged.
        mShowImageAdapter = new ShowImageAdapter(this, imageUrls, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, isfromfile);
    }

    public void toLogin(View v) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Colours exactly one dot green: the one at position modulo the dot count. For example,
     * position 4 with 3 dots lights dot 1 and greys dots 0 and 2.
     */
    private void setIndicateIcon(int position) {
        for (int i = 0; i < mIndicateLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) mIndicateLayout.getChildAt(i);
            if (position % mIndicateLayout.getChildCount() == i) {
                imageView.setImageResource(R.drawable.green);
            } else {
                imageView.setImageResource(R.drawable.gray);
            }
        }
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_imageshow);
    }
}
