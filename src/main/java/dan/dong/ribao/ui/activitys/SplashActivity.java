/*
 * Shows a full-screen splash background and asks SplashPresenter for ad pictures and an auto-login
 * result. After a 5 second delay, or a tap on the skip label, it moves to HomeActivity when login
 * succeeded and to LoginActivity otherwise. The presenter calls back through the SplashView
 * methods: loadSpashImage shows the first picture, starts the timer and reveals the controls, and
 * autoLoginComplete sets the flag that both the timer and the tap read. The background is scaled
 * to the screen width in initWidget and cropped to the root view's height just before it is drawn.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.presenter.SplashPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.SplashView;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.List;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class SplashActivity extends BaseActivity implements SplashView {

    /**
     * Starts true, so the Home route is taken if the presenter has not reported a failed login by
     * the time the timer fires or the label is tapped.
     */
    boolean autoLoginSuccess = true;
    @InjectView(R.id.rootView)
    View rootView;
    @InjectView(R.id.pics_layout)
    RelativeLayout pics_layout;
    @InjectView(R.id.ad_iv)
    ImageView ad_iv;
    @InjectView(R.id.loginbtn)
    TextView loginbtn;
    ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    SplashPresenter splashPresenter;
    List<PictureInfo> pics;
    PictureInfo pictureInfo;
    /**
     * Created while the activity is built on the main thread, so its runnables run there. onClick
     * empties its queue.
     */
    Handler handler = new Handler();
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initData() {
        super.initData();
        // Records in the USER_INFO preferences that the first launch is over, before any loading
        // starts.
        PreferenceHelper.write(this, Config.USER_INFO, "isFirstLoad", false);
        // The second argument is where SplashActivity2 passes its Handler. Here the presenter gets
        // null.
        splashPresenter = new SplashPresenter(this,null, this,true);
        splashPresenter.loadData();

        toAutoLogin();

    }

    @Override
    public void initWidget() {
        super.initWidget();
        scaleImage();
    }

    public void scaleImage(){
        // 取得屏幕尺寸
        final Point outSize = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
        // 原图
        final Bitmap srcBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.loadpage);
        if (srcBitmap != null) {
            // 等比缩放到满屏宽
            float widthScale = 1.0f * outSize.x / srcBitmap.getWidth();
            int drawHeight = Math.round(srcBitmap.getHeight() * widthScale);
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap,
                    outSize.x, drawHeight, false);

            onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // This runs before every frame. Once the first crop has recycled the scaled
                    // bitmap, this check skips all later work.
                    if(!scaledBitmap.isRecycled()) {
                        int measuredHeight = rootView.getMeasuredHeight();
                        // Half the surplus height is cut from the top and half from the bottom to
                        // centre the image. A 1280 px bitmap in a 1184 px root gives an offset of
                        // 48 and keeps rows 48 to 1231. If the bitmap is not taller than the root,
                        // nothing changes.
                        int offsetHeight = (scaledBitmap.getHeight() - measuredHeight) / 2;
                        if(offsetHeight > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(scaledBitmap, 0, offsetHeight, scaledBitmap.getWidth(), scaledBitmap.getHeight() - offsetHeight * 2);
                            // createBitmap can hand back the source itself. Recycling it in that
                            // case would destroy the bitmap about to be set as the background.
                            if(!bitmap.equals(scaledBitmap)) {
                                scaledBitmap.recycle();
                                System.gc();
                            }
                            rootView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
                    // Returning true lets the current frame proceed with drawing.
                    return true;
                }
            };

            rootView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }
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

    }

    @Override
    public void loadSpashImage(List<PictureInfo> pics) {
        this.pics=pics;

        // With a null or empty list no ad is loaded, but the timer still starts and both controls
        // still become visible.
        if(pics==null||pics.size()==0){
            //no ad

        }else{//ad
            // Only the first picture is used. Its path is appended to Config.MAIN_PIC_URL and
            // loaded into ad_iv, and the picture is kept for toSeeAd.
            pictureInfo=pics.get(0);
             ImageLoaderManager.getSingleton().Load(SplashActivity.this,
                     Config.MAIN_PIC_URL+pics.get(0).getPicUrl(),ad_iv);
        }
        startNoAdTimer();
        pics_layout.setVisibility(View.VISIBLE);
        loginbtn.setVisibility(View.VISIBLE);
    }
    public void toSeeAd(View v){
        Intent intent = new Intent(this, WebViewActivity.class);
        // Day mode sends getClickUrl and night mode sends getNightUrl. An undefined night mode
        // adds no clickurl extra at all, while the extras below are added in every mode.
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_NO:
                intent.putExtra("clickurl",pictureInfo.getClickUrl());
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                intent.putExtra("clickurl",pictureInfo.getNightUrl());
                break;
        }
        intent.putExtra("contentid",pictureInfo.getInfoId());
        intent.putExtra("title",pictureInfo.getTitle());
        intent.putExtra("remark",pictureInfo.getRemark());
        intent.putExtra("iconurl",pictureInfo.getPicUrl());
        intent.putExtra("isad",true);
        startActivity(intent);

    }
    private void startNoAdTimer(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read only when the delay ends, so a presenter callback that arrives
                // within the 5 seconds decides the route.
                if (autoLoginSuccess) {
                    showActivity(SplashActivity.this, HomeActivity.class);
                    SplashActivity.this.finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
            }
        },5*1000);
    }

    /**
     * Manual skip. It stops the timer, and both routes finish the splash screen.
     */
    @OnClick(R.id.loginbtn)
    public void onClick() {
        // A null token removes every pending callback and message on this handler, which here
        // means the timer runnable.
        handler.removeCallbacksAndMessages(null);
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
        // Binds the annotated view fields, which are null before this call.
        ButterKnife.inject(this);
    }
}
