/*
 * A splash variant that shows the presenter's pictures in a ViewPager with a row of dot
 * indicators, counts down on a background thread, then leaves for HomeActivity or LoginActivity
 * depending on the auto-login flag. The presenter gets this activity as its SplashView and the
 * Handler built in initData. loadSpashImage fills the pager and starts either the countdown or,
 * when there are no pictures, a 500 ms timer. The countdown thread sends its counter to mHandler
 * once a second and holds the count while isStop is set. Tapping a page opens that ad in
 * WebViewActivity.
 */
package dan.dong.ribao.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.NavigationAdapter2;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.presenter.SplashPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.SplashView;
import dan.dong.ribao.utils.Config;

import java.util.List;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class SplashActivity2 extends BaseActivity implements SplashView {

    /**
     * Starts true, so the Home route is used unless the presenter reports a failed login first.
     */
    boolean autoLoginSuccess = true;
    @InjectView(R.id.rootView)
    View rootView;
    @InjectView(R.id.pics_layout)
    RelativeLayout pics_layout;
    ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    SplashPresenter splashPresenter;
    List<PictureInfo> pics;
    @Override
    public void setRootView() {
        // Uses the same layout as SplashActivity. The pager and indicator ids injected here must
        // exist in it, or injection fails.
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initData() {
        super.initData();
        PreferenceHelper.write(this, Config.USER_INFO, "isFirstLoad", false);
        // Only message 0 moves on to Home or Login, and not once 跳过 has finished this screen.
        // Other countdown values are ignored.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if ( msg.what == 0 && !isFinishing() ){
                    if (autoLoginSuccess) {
                        showActivity(SplashActivity2.this, HomeActivity.class);
                        SplashActivity2.this.finish();
                    }else{
                        Intent intent=new Intent(SplashActivity2.this, LoginActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                }
            }
        };
        // mHandler has to exist before this point, because the presenter receives it here and the
        // countdown later sends to it.
        splashPresenter = new SplashPresenter(this,mHandler, this,true);
        splashPresenter.loadData();
        toAutoLogin();

    }
    private void startTimer(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Trace: the value is lowered before the sleep and sent after it. Messages 4, 3,
                // 2, 1, 0 arrive about 1 to 5 seconds in, and a final -1 arrives about a second
                // later, after which the loop condition ends the thread.
                int i = 5 ;
                while ( i > -1 ){
                    try{
                        // While isStop is true the value is not lowered, but it is still re-sent
                        // every second, so the count stalls until onResume clears the flag.
                        if (!isStop){
                            i--;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e){
                        e.printStackTrace();
                        // An interrupt ends the loop without sending anything for that step.
                        break;
                    }
                    mHandler.sendEmptyMessage(i);
                }
            }
        }).start();
    }
    @Override
    public void initWidget() {
        super.initWidget();
        scaleImage(SplashActivity2.this,R.drawable.loadpage);
        // Each page selection moves the highlight to the matching dot.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureInfo pictureInfo=pics.get(0);
            }
        });
    }
    /**
     *
     * @param activity 当前页实例
     * @param drawableRes drawable中资源id
     */
    public void scaleImage(Activity activity, final int drawableRes){
        // 取得屏幕尺寸
        final Point outSize = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
        // 原图
        final Bitmap srcBitmap = BitmapFactory
                .decodeResource(activity.getResources(), drawableRes);
        if (srcBitmap != null) {
            // 等比缩放到满屏宽
            float widthScale = 1.0f * outSize.x / srcBitmap.getWidth();
            int drawHeight = Math.round(srcBitmap.getHeight() * widthScale);
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap,
                    outSize.x, drawHeight, false);

            onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if(!scaledBitmap.isRecycled()) {
                        int measuredHeight = rootView.getMeasuredHeight();
                        // The crop trims equally from the top and bottom. A 1920 px bitmap in a
                        // 1794 px root gives an offset of 63 and keeps 1794 rows. With an odd
                        // surplus, such as a 1793 px root, integer division leaves the crop one
                        // row taller than the root.
                        int offsetHeight = (scaledBitmap.getHeight() - measuredHeight) / 2;
                        if(offsetHeight > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(scaledBitmap, 0, offsetHeight, scaledBitmap.getWidth(), scaledBitmap.getHeight() - offsetHeight * 2);
                            // createBitmap can return the source unchanged. Recycling it then
                            // would destroy the bitmap about to be shown.
                            if(!bitmap.equals(scaledBitmap)) {
                                scaledBitmap.recycle();
                                System.gc();
                            }
                            rootView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
                    return true;
                }
            };

            rootView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }
    }
    /**
     * 设置当前显示的圆点
     * @param position 当前显示的页卡位置
     */
    public void setIndicator(int position){
        // Lights the dot whose index equals position modulo the dot count; for example, position 7
        // with 3 dots lights dot 1. The modulo is only evaluated inside the loop, so an empty row
        // never divides by zero.
        int pagerCount = mIndicateLayout.getChildCount();
        for(int i=0;i<pagerCount;i++){
            ImageView imageView =(ImageView)mIndicateLayout.getChildAt(i);
            if(position%mIndicateLayout.getChildCount() == i){
                imageView.setImageResource(R.drawable.green);
            }else{
                imageView.setImageResource(R.drawable.gray);
            }
        }
    }
    /**
     * Read by the countdown thread, where true freezes the counter. onPause and a page tap set it,
     * and onResume clears it.
     */
    private boolean isStop = false;
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isStop = true;
    }

    private void toAutoLogin(){
        splashPresenter.toLogin();
    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void autoLoginComplete(boolean isSuccess) {
        if(isSuccess){
            autoLoginSuccess=true;
        }else{
            autoLoginSuccess=false;
        }
    }

    @Override
    public void addIndicator(List<PictureInfo> imageIds) {
        // One LayoutParams object, 10dp square with 10 px side margins, is shared by every dot.
        // The first dot starts green to match page 0.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimen10dp), getResources().getDimensionPixelSize(R.dimen.dimen10dp));
        ImageView mImageView;
        for(int i=0;i<imageIds.size();i++){
            mImageView =new ImageView(SplashActivity2.this);
            mParams.setMargins(10, 0, 10, 0);
            mImageView.setLayoutParams(mParams);
            if(i==0){
                mImageView.setImageResource(R.drawable.green);
            }else{
                mImageView.setImageResource(R.drawable.gray);
            }
            mIndicateLayout.addView(mImageView);
        }
    }

    /**
     * Assigned in initData and null before then, so startTimer depends on initData having run.
     */
    Handler mHandler;
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.indicatelayout)
    LinearLayout mIndicateLayout;
    NavigationAdapter2 navigationAdapter;
    @Override
    public void loadSpashImage(List<PictureInfo> pics) {
        this.pics=pics;
        navigationAdapter=new NavigationAdapter2(this,pics,
                new NavigationAdapter2.ItemClickListener() {
            @Override
            public void viewpaperItemClick(PictureInfo pictureInfo) {
                // Holds the countdown while the ad page is in front.
                isStop=true;
                Intent intent = new Intent(SplashActivity2.this, WebViewActivity.class);
                // Unlike SplashActivity.toSeeAd, this always sends the day click URL, whatever the
                // night mode.
                intent.putExtra("clickurl",pictureInfo.getClickUrl());
                intent.putExtra("contentid",pictureInfo.getInfoId());
                intent.putExtra("title",pictureInfo.getTitle());
                intent.putExtra("remark",pictureInfo.getRemark());
                intent.putExtra("iconurl",pictureInfo.getPicUrl());
                intent.putExtra("isad",true);
                startActivity(intent);
            }
        });
        mViewPager.setAdapter(navigationAdapter);
        // pics must not be null here. An empty list takes the 500 ms route instead of the
        // countdown.
        if(pics.size()==0){
            startNoAdTimer();
        }else{
            startTimer();
        }
        pics_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Leaves after 500 ms, unless 跳过 has finished this screen. On the Login route this screen is
     * not finished.
     */
    private void startNoAdTimer(){
        // A separate main-thread Handler from mHandler, so countdown messages and this runnable do
        // not interact.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (autoLoginSuccess) {
                    showActivity(SplashActivity2.this, HomeActivity.class);
                    SplashActivity2.this.finish();
                } else {
                    Intent intent = new Intent(SplashActivity2.this, LoginActivity.class);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
            }
        },500);
    }

    @OnClick(R.id.loginbtn)
    public void onClick() {
        // Unlike SplashActivity.onClick, nothing is removed from mHandler here. Because finish()
        // makes isFinishing() true, the handler's check stops a later message 0 from routing a
        // second time.
        if (autoLoginSuccess) {
            showActivity(this, HomeActivity.class);
            this.finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
