/*
 * Hosts the main screen: a bottom tab bar swaps three fragments into one container, and the middle
 * tab is open only when a UserInfo is stored. initData creates the home and "my" fragments and
 * registers the push service with a custom notification layout. initWidget relies on those
 * fragments already existing and shows the home tab. Push intents arriving through onNewIntent
 * offer to open the linked content. The back key must be pressed twice within two seconds to quit,
 * and each fragment resume reapplies the background colours.
 */
package dan.dong.ribao.ui.activitys;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.push.Utils;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.CommonDialog;
import dan.dong.ribao.ui.fragments.BaoLiaoFragment;
import dan.dong.ribao.ui.fragments.HomeFragment2;
import dan.dong.ribao.ui.fragments.MyFragment;
import dan.dong.ribao.ui.widget.BottonLinearLayout;
import dan.dong.ribao.utils.MyLog;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 首页展示
 */
public class HomeActivity extends BaseActivity implements BottonLinearLayout.TabChooser {
    @InjectView(R.id.bottonlinearlayout)
    BottonLinearLayout mBottonLinearLayout;
    @InjectView(R.id.spit_line)
    View spitLine;
    /**
     * Receives the delayed message sent by exit() and clears the flag, which closes the two-second
     * window for the second back press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Static, so it is shared by every instance; it is true only between a first back press and
     * the delayed reset.
     */
    private static boolean isExit = false;
    //首页Fragment
    HomeFragment2 mHomeFragment;
    //爆料Fragment
    BaoLiaoFragment mBaoLiaoFragment;
    //我的 Fragment
    MyFragment myFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_home);
    }


    @Override
    public void onTitleLeftBtnClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void chooseAtIndex(int index) {
        // Index 0 shows home and 2 shows "my". Any other index, such as 1, is the 爆料 tab: that
        // fragment is created once on first use and shown only when a UserInfo row exists.
        // Otherwise the login screen opens and the current fragment stays.
        if (index == 0) {
            changeFragment(R.id.content_fl, mHomeFragment);
        } else if (index == 2) {
            changeFragment(R.id.content_fl, myFragment);
        } else {
            KJDB kjdb = KJDB.create();
            List<UserInfo> list = kjdb.findAll(UserInfo.class);
            if (mBaoLiaoFragment == null)
                mBaoLiaoFragment = new BaoLiaoFragment();
            if (list != null && list.size() > 0)
                changeFragment(R.id.content_fl, mBaoLiaoFragment);
            else
                startActivity(new Intent(this, LoginActivitymini.class));
        }
    }

    @Override
    public void initData() {
        super.initData();
        mHomeFragment = new HomeFragment2();
        myFragment = new MyFragment();
        // Starts push work with the key that Utils.getMetaValue returns for "api_key".
        PushManager.startWork(getApplicationContext(), 0,
                Utils.getMetaValue(HomeActivity.this, "api_key"));

        Resources resource = this.getResources();
        String pkgName = this.getPackageName();

        // Layout and view ids are looked up by name at runtime, so these resource names must exist
        // in this package; getIdentifier returns 0 for a name it cannot find.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        // Notifications are removed when tapped and vibrate by default.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier("logo", "mipmap", pkgName));

        // The sound is the internal audio content URI with a fixed media id appended.
        String ringUrl = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString();
        cBuilder.setNotificationSound(ringUrl);

        // Registers the builder under id 1, the id the push service uses to pick this layout.
        PushManager.setNotificationBuilder(this, 1, cBuilder);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        mBottonLinearLayout.setTabChooser(this);
        // Depends on mHomeFragment having been created in initData.
        changeFragment(R.id.content_fl, mHomeFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            final String title = intent.getStringExtra("title");
            final String clickUrl = intent.getStringExtra("picUrl");
            final String remark = intent.getStringExtra("remark");
            final String iconurl = intent.getStringExtra("iconurl");
            final int contentid = intent.getIntExtra("id", 0);
            // The id extra defaults to 0, so the dialog appears only when a push intent carries a
            // non-zero content id.
            if (contentid != 0) {
                // Confirming opens WebViewActivity with the forwarded extras; the "picUrl" extra
                // is passed on as "clickurl". Refusing does nothing.
                CommonDialog commonDialog = new CommonDialog(HomeActivity.this, title, "取消", "查看");
                commonDialog.setClickListener(new CommonDialog.ClickListener() {
                    @Override
                    public void toConfirm(String message) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("clickurl", clickUrl);
                        intent.putExtra("contentid", contentid);
                        intent.putExtra("title", title);
                        intent.putExtra("remark", remark);
                        intent.putExtra("iconurl", iconurl);
                        startActivity(intent);
                    }

                    @Override
                    public void toRefause() {

                    }
                });
                commonDialog.display();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键需连按两次才退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // The back press is handled here and never reaches super.onKeyDown; every other key
            // does.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出程序
     *
     */
    private void exit() {
        // The first press sets the flag, shows a toast and schedules the reset after 2000 ms. A
        // second press inside that window finishes the activity and ends the process with
        // System.exit(0).
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        MyLog.i("onResumeFragments", "onResumeFragmentsonResumeFragmentsonResumeFragments");
        // Runs on every fragment resume, so the colours read from resources are reapplied each
        // time the screen returns.
        changeModel();
    }

    public void changeModel() {
        mBottonLinearLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
        spitLine.setBackgroundColor(getResources().getColor(R.color.spit_line));
        mHomeFragment.changeModel();
        // The 爆料 fragment may never have been created or attached, so it is updated only when it
        // is added.
        if (mBaoLiaoFragment != null && mBaoLiaoFragment.isAdded()) {
            mBaoLiaoFragment.changeModel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
