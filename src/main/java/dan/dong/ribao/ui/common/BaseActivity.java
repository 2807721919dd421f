/*
 * Base for the app's activities: before the subclass builds its screen it records the class name,
 * creates a loading dialog and reads whether the system is in night mode, and it binds views with
 * ButterKnife whenever a layout is set. It also offers message toasts, a login redirect and a
 * second, locally built loading dialog whose key handling can cancel the thread pool's tasks.
 * Through onStart, onStop and onNewIntent it drives a LinkedME deep-link session. When that
 * session reports link parameters, the listener builds an intent from them and opens either a web
 * page screen or an image screen, using the night or day URL according to the stored mode.
 */
package dan.dong.ribao.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.callback.LMReferralCloseListener;
import com.microquation.linkedme.android.callback.LMSimpleInitListener;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.referral.LMError;
import com.microquation.linkedme.android.util.LinkProperties;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.ui.activitys.ImageShowAndDesActivity;
import dan.dong.ribao.ui.activitys.LoginActivity;
import dan.dong.ribao.ui.activitys.WebViewActivity;
import dan.dong.ribao.ui.widget.LoadingDialog;
import dan.dong.ribao.ui.widget.TitleView;
import dan.dong.ribao.utils.MyLog;
import dan.dong.ribao.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.SupportActivity;

/**
 * Activity基类<br/>
 * 继承自Kjframe中的Activity
 */
public abstract class BaseActivity extends SupportActivity implements TitleView.OnInflateFinishListener {

    /**
     * Fully qualified class name of the concrete activity, set at the start of onCreate and used
     * as a log prefix.
     */
    protected String Tag;
    /**
     * 数据请求时自定义的loadingDialog
     */
    protected LoadingDialog mdLoadingDialog;

    /**
     * 数据请求时生成的简单的loadingDialog
     */
    private Dialog loadingDialog;

    /**
     * Set only by onInflateFinished, when a TitleView reports that it has finished inflating; null
     * until then.
     */
    protected TitleView mTitle;

    /**
     * True only when the configuration reports night mode; it stays false for day or undefined
     * mode. The deep-link listener reads it to choose the night URL.
     */
    protected boolean isNightModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tag and the loading dialog are set before super.onCreate, so both already exist while
        // the superclass's onCreate runs.
        Tag = getClass().getName();
        mdLoadingDialog = new LoadingDialog(this);
        MyLog.i("BaseActivity", Tag + "mdLoadingDialog = " + mdLoadingDialog);
        super.onCreate(savedInstanceState);
        //判断是否是夜间模式
        int mode = getResources().getConfiguration().uiMode;
        // Masking keeps only the night bits of uiMode. For example, UI_MODE_TYPE_NORMAL |
        // UI_MODE_NIGHT_YES leaves UI_MODE_NIGHT_YES and takes the night case, while an undefined
        // night value hits default and leaves the field unchanged.
        mode &= Configuration.UI_MODE_NIGHT_MASK;

        switch (mode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 日间模式
                isNightModel = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 夜间模式
                isNightModel = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound as soon as the layout is set, before initData and initWidget touch them.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the reference is dropped; after this, hideSubmitDialog
        // does nothing because of its null check.
        mdLoadingDialog.dismiss();
        mdLoadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onInflateFinished(TitleView title) {
        this.mTitle = title;
    }

    /**
     * 标题栏左侧按钮的点击事件
     *
     * @param view
     */
    public void onTitleLeftBtnClick(View view) {
        finish();
    }

    public void showMessage(String msg) {
        // The custom loading dialog is dismissed before the toast, so calling this when a request
        // ends also clears the loading state.
        hideSubmitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转到登录界面
     */
    public void toLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void hideSubmitDialog() {
        if (mdLoadingDialog != null) {
            mdLoadingDialog.dismiss();
        }
    }

    public void showSubmitDialog() {
        // Uses the LoadingDialog built in onCreate and, unlike hideSubmitDialog, has no null
        // check, so it is meant for use between onCreate and onDestroy.
        mdLoadingDialog.display();
    }

    /**
     * 显示服务器返回的错误信息
     *
     * @param msg
     */
    public void showServerMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    public Dialog createLoadingDialog(Context context, String msg,
            final boolean iscancel) {
        // Inflates the loading layout, puts msg in its tip text, shows it in a new Dialog stored
        // in loadingDialog (replacing any earlier one) and records the show time. Any failure is
        // only logged, and the method returns the current value of loadingDialog, which may be an
        // earlier dialog or null.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.loading_dialog, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
            TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView); // 提示文字

            tipTextView.setText(msg);// 设置加载信息


            loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

            loadingDialog.setCancelable(iscancel);// 是否可以用“返回键”取消
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
            loadingDialog.show();
            // Start time of the 60-second wait that the key listener below applies to
            // non-cancelable dialogs.
            mPreClickTime = System.currentTimeMillis();
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                        KeyEvent event) {
                    // A cancelable dialog cancels every pooled task on any key event; returning
                    // false still lets the back key cancel the dialog itself.
                    if (iscancel) {
                        ThreadPoolManager.getInstance().cacelTask();//取消所有task
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // Whole seconds since the dialog was shown must exceed 60. At 60999 ms the
                        // division gives 60 and nothing happens; at 61000 ms it gives 61, so the
                        // dialog becomes cancelable, the start time is reset and all tasks are
                        // cancelled, and from then on the back key can close it.
                        if ((currentTime - mPreClickTime) / 1000 > 60) {
                            if (loadingDialog != null) {
                                loadingDialog.setCancelable(true);
                                mPreClickTime = 0L;
                                ThreadPoolManager.getInstance().cacelTask();//取消所有task
                            }
                        }
                        Log.e("=====================", (currentTime - mPreClickTime) + "========");
                    }
                    return false;
                }
            });
        } catch (Throwable ex) {
            Log.e("dailog", "create dailog fail");
        }
        return loadingDialog;
    }


    /**
     * Time in milliseconds when the last dialog from createLoadingDialog was shown; set to 0 once
     * its timeout has been handled.
     */
    private long mPreClickTime;

    /**
     * 取消加载进度
     */
    protected void dismisProgressDialog() {
        // Closes only the dialog from createLoadingDialog; the LoadingDialog from onCreate is
        // closed by hideSubmitDialog.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ex) {
            Log.e("BaseFragment", "dismis progress dialog fail");
        }
    }

    // linkedme
    private LinkedME linkedME;

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("Lxw", "onStart: " + this.getClass().getSimpleName());
        try {
            // A session is started only when LinkedME is not already handling one, and only then
            // is linkedME assigned. So onStop closes a session only in an activity that has
            // started one, and once set, the field stays set for the rest of the activity's life.
            boolean isHandleStatusStart = LinkedME.getInstance().isHandleStatus();
            if (!isHandleStatusStart) {
                Log.i("Lxw", "LinkedME +++++++ initSession... " + this.getClass().getSimpleName());
                linkedME = LinkedME.getInstance();
                // The intent's data URI is passed in, which is why onNewIntent replaces the intent
                // before the next onStart.
                linkedME.initSession(simpleInitListener, getIntent().getData(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Lxw", "onStop: " + this.getClass().getSimpleName());
        if(linkedME!=null){
            linkedME.closeSession(new LMReferralCloseListener() {
                @Override
                public void onCloseFinish() {
                    return ;
                }
            });
        }
    }

    /**
     * Runs when a session started in onStart finishes initialising. On error it only logs. With
     * link parameters, it reads title, clickUrl, id, shareUrl, remark, nightUrl, showType and
     * pictureList from the control map and starts a screen for result with request code 10.
     */
    LMSimpleInitListener simpleInitListener = new LMSimpleInitListener() {
        @Override
        public void onSimpleInitFinished(LMUniversalObject linkedMEUMObject, LinkProperties linkProperties, LMError error) {
            try {
                Log.i("Lxw", "开始处理deep linking数据... " + this.getClass().getSimpleName());
                Log.i("Lxw", "error... " + error);
                if (error != null) {
                    Log.i("Lxw", "LinkedME初始化失败. " + error.getMessage());
                } else {
                    Log.i("Lxw", "LinkedME初始化完成");
                    Log.i("Lxw", "linkProperties = " + linkProperties);
                    HashMap<String, String> map = null;
                    if (linkProperties != null) {
                        Log.i("Lxw", "linkProperties = " + linkProperties);
                        map = linkProperties.getControlParams();
                        String title = map.get("title");
                        Log.i("Lxw", "title = " + title);
                        String clickUrl = map.get("clickUrl");
                        Log.i("Lxw", "clickUrl = " + clickUrl);
                        String contentId = map.get("id");
                        Log.i("Lxw", "contentId = " + contentId);
                        String shareUrl = map.get("shareUrl");
                        Log.i("Lxw", "shareUrl = " + shareUrl);
                        String remark = map.get("remark");
                        Log.i("Lxw", "remark = " + remark);
                        String nightUrl = map.get("nightUrl");
                        Log.i("Lxw", "nightUrl = " + nightUrl);
                        String showType = map.get("showType");
                        Log.i("Lxw", "showType = " + showType);
                        String picList = map.get("pictureList");
                        Log.i("Lxw", "showType = " + showType);
                        //跳转到新闻显示界面
                        Intent it = new Intent();
                        if (isNightModel) {//夜间模式使用夜间链接
                            it.putExtra("clickurl", nightUrl);
                        } else {
                            it.putExtra("clickurl", clickUrl);
                        }
                        it.putExtra("contentid", contentId);
                        it.putExtra("shareurl", shareUrl);
                        it.putExtra("title", title);
                        it.putExtra("remark", remark);
                        Gson gson = new Gson();
                        //通过Gson解析图片列表
                        List<NewsInfo.PictureListBean> picture = gson.fromJson(picList,new TypeToken<List<NewsInfo.PictureListBean>>(){}.getType());
                        // showType "1" opens WebViewActivity and replaces the string contentid
                        // extra with an int. Any other value opens ImageShowAndDesActivity with
                        // urls and imagedescs, two lists filled in the same order, so index i in
                        // each describes the same picture.
                        if (showType.equals("1")) {
                            it.setClass(BaseActivity.this, WebViewActivity.class);
                            it.putExtra("contentid", Integer.parseInt(contentId));// WebViewActivity reads an int id
                        } else {
                            it.setClass(BaseActivity.this, ImageShowAndDesActivity.class);
                            ArrayList<String> urls = new ArrayList<>();
                            ArrayList<String> imagedescs = new ArrayList<>();
                            for(NewsInfo.PictureListBean pic:picture){
                                urls.add(pic.getPicUrl());
                                imagedescs.add(pic.getText());
                            }
                            it.putExtra("urls", urls);
                            it.putExtra("imagedescs", imagedescs);
                        }
                        // Both branches send the first picture's URL as the icon, so the parsed
                        // picture list is read whichever screen is chosen.
                        it.putExtra("iconurl", picture.get(0).getPicUrl());
                        BaseActivity.this.startActivityForResult(it, 10);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the parameters or building the intent is caught and
                // printed, and no screen is opened.
                e.printStackTrace();
            }
        }
    };

    /**
     * 当Activity为singtop模式是会调用onNewIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Resets the listener and stores the new intent, so the next onStart's initSession reads
        // this intent's data rather than that of the intent the activity first started with.
        simpleInitListener.reset();
        setIntent(intent);
    }
}
