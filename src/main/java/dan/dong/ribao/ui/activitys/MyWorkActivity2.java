/*
 * Shows a screen with three tiles, each opening a different activity. The three click bindings all
 * lead into the one onClick, which uses the clicked view's id to choose among BaoLiaoChiActivity,
 * AddressActivity and MyWenGaoListActivity.
 */
package dan.dong.ribao.ui.activitys;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.common.BaseActivity;

/**
 * 我的创作页面2
 */
public class MyWorkActivity2 extends BaseActivity{
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mywork2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    public void initData() {
        super.initData();
        initView();
    }

    private void initView(){
    }

    @Override
    @OnClick({R.id.partone_layout, R.id.parttwo_layout, R.id.partthree_layout})
    public void onClick(View view) {
        // Each id listed in @OnClick has its own case; any other id falls through the switch and
        // does nothing.
        switch (view.getId()){
            case R.id.partone_layout:
                showActivity(this, BaoLiaoChiActivity.class);
                break;
            case R.id.parttwo_layout:
                showActivity(this, AddressActivity.class);
                break;
            case R.id.partthree_layout:
                showActivity(this, MyWenGaoListActivity.class);
                break;
        }
    }
}
