/*
 * Settings screen that shows the saved article text size, switches between day and night mode,
 * clears cached data on a worker thread and opens the about screen. onCreate binds views and
 * registers with EventBus, and onDestroy unregisters. While registered, FirstEvent messages
 * overwrite the size label on the main thread. The night toggle flips the inherited isNightModel
 * flag, sets the AppCompat default night mode and recreates the activity, and onResume redraws the
 * toggle from that flag. Cache clearing hands a Runnable to a thread pool, which reports back
 * through a Handler message that closes the loading dialog and shows a toast.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.event.FirstEvent;
import dan.dong.ribao.utils.DataCleanManager;
import dan.dong.ribao.utils.ThreadPoolManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class AllSetUpActivity extends BaseActivity{
    //切换按钮
    @InjectView(R.id.modelchange_btn)
    ImageView mTogBtn;

    /**
     * 更新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(FirstEvent event) {
        String msg = event.getMsg();
        // Replaces whatever getSizeDate wrote, so the label follows a size changed on another
        // screen without preferences being read again.
        returnsize.setText(msg);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_allsetup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        // Views are bound before registering, so a FirstEvent delivered from here on finds
        // returnsize set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including after recreate(), so the checkbox image always matches
        // the flag the toggle flipped.
        if (isNightModel){
            mTogBtn.setImageResource(R.drawable.checkbox_on);
        }else{
            mTogBtn.setImageResource(R.drawable.checkbox_off);
        }


    }

    @Override
    public void initData() {
        super.initData();
        getSizeDate();
    }


    @Override
    public void initWidget() {
        super.initWidget();

        //点击切换按钮
        mTogBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The flag is flipped first and the branch applies the new value; for example,
                // false becomes true and MODE_NIGHT_YES is set before the activity restarts.
                isNightModel =! isNightModel;
                if (isNightModel){
                    //设置夜间模式
                    getDelegate().setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_YES);
                }else{
                    //设置日间模式
                    getDelegate().setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_NO);
                }
                //重启页面
                recreate();
            }
        });
    }

    private void getSizeDate() {
        // The size is stored as a string code under textsize, and a missing value defaults to "2",
        // which is shown as the standard size.
        SharedPreferences sharedPreferences = getSharedPreferences("textsizefrom", Context.MODE_PRIVATE);
        String s = sharedPreferences.getString("textsize", "2");
        // Codes 1 to 4 map to the small, standard, large and extra large labels; any other string
        // leaves the label text unchanged.
        if (s.equals("1")){
            returnsize.setText("小号");
        }else   if (s.equals("2")){
            returnsize.setText("标准");
        }else   if (s.equals("3")){
            returnsize.setText("大号");
        }else   if (s.equals("4")){
            returnsize.setText("特大号");
        }

    }


    @OnClick({R.id.aboutapp_ll,R.id.clean_ll,R.id.dayornight_ll})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_ll:

                // The dialog stays up until the handler receives the worker's result message.
                createLoadingDialog(this, "正在清除缓存", true);
                // Clearing runs off the main thread, and its outcome comes back only through
                // handler.
                ThreadPoolManager.getInstance().addTask(clearImageCache);
                break;
            case R.id.aboutapp_ll:
                startActivity(new Intent(this,SetUpActivity.class));
                break;
            default:
                break;
        }
    }

    @InjectView(R.id.returnsize)
    TextView returnsize;
    @InjectView(R.id.aboutapp_ll)
    LinearLayout aboutappLl;
    @InjectView(R.id.clean_ll)
    LinearLayout cleanLl;
    @InjectView(R.id.dayornight_ll)
    LinearLayout dayornightLl;

    /**
     * 清除缓存
     */
    Runnable clearImageCache = new Runnable() {
        @Override
        public void run() {
            // what is set to 2 for success and -2 for failure. Throwable is caught so that any
            // error, not only exceptions, still sends a message that closes the dialog.
            Message msg = new Message();
            try {
                DataCleanManager.clearAllCache(AllSetUpActivity.this);
                msg.what = 2;
                handler.sendMessage(msg);
            } catch (Throwable e) {
                msg.what = -2;
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * The Handler is created while the activity is being constructed on the main thread, so
     * messages sent from the pool thread are handled where dialogs and toasts may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Overriding dispatchMessage means every message, whatever its code, dismisses the
            // progress dialog before any toast is shown.
            dismisProgressDialog();

            switch (msg.what) {
                case 2:
                    Toast.makeText(AllSetUpActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(AllSetUpActivity.this, "清除缓存失败", Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
        }
    };



}
