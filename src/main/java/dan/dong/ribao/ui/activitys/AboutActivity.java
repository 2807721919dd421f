/*
 * Screen that shows the installed app's version name and, through the AboutView callback, opens an
 * update notice dialog for a given download URL. setRootView supplies the layout, onCreate binds
 * the views with ButterKnife, and initWidget fills the version label from PackageManager.
 */
package dan.dong.ribao.ui.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.AboutView;
import dan.dong.ribao.utils.UpdateManager;

public class AboutActivity extends BaseActivity implements AboutView {

    @InjectView(R.id.versioncpode)
    TextView versioncpode;
    @InjectView(R.id.checkversion)
    TextView checkversion;
    

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Looks up this app's own package through getPackageName.
            pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);

            // The label is versionName with a V prefix, e.g. versionName 2.1 shows V2.1.
            versioncpode.setText("V"+pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    @Override
    public void showUpdateAppDialog(String downurl) {

        // UpdateManager receives this activity and the download URL; showing the notice and any
        // download is left to UpdateManager.
        UpdateManager updateManager = new UpdateManager(this, downurl);
        updateManager.showNoticeDialog();
    }

    @OnClick({R.id.checkversion})
    public void onClick() {
    }

}
