/*
 * Lets the user pick a channel and returns the choice to the caller. initData creates the adapter
 * and asks WenGaoPresenter for the simple channel list, which loadMenuSuccess then puts into the
 * adapter. A tapped row returns its name and id as "chinnelname" and "chinnelid" with RESULT_OK
 * and closes the screen. The title's right button opens WenGaoEditActivity instead.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.ChannelStyleAdapter;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.presenter.WenGaoPresenter;
import dan.dong.ribao.ui.common.BaseActivity;

import java.util.List;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class SelectChannelActivity extends BaseActivity implements WenGaoPresenter.LoadMenuListener, ChannelStyleAdapter.ItemClickListener {
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    WenGaoPresenter mBasePresenter;
    ChannelStyleAdapter mChannelStyleAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_selectchannel);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(layoutManager);
        // Refresh and load-more are both off, so the list is filled only by loadMenuSuccess.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setAdapter(mChannelStyleAdapter);
    }

    @Override
    public void initData() {
        mChannelStyleAdapter = new ChannelStyleAdapter();
        mChannelStyleAdapter.setOnItemClickListener(this,this);
        mBasePresenter = new WenGaoPresenter(this, this);
        mBasePresenter.getChannelSimpleList();
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden before super.onDestroy, while the activity's window still exists.
        hideSubmitDialog();
        super.onDestroy();
    }

    @Override
    public void listItemClick(int clickPosition,int id) {
        // The name and id returned come from the adapter's item at clickPosition.
        MenuInfo menuInfo = mChannelStyleAdapter.getItem(clickPosition);
        Intent intent = new Intent();
        intent.putExtra("chinnelname",menuInfo.getName());
        intent.putExtra("chinnelid",menuInfo.getId());
        setResult(RESULT_OK,intent);
        finish();
    }

    public void onTitleRightBtnClick(View view) {
        Intent intent = new Intent(this, WenGaoEditActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadMenuSuccess(List<MenuInfo> list) {
        mChannelStyleAdapter.setList(list);
    }
}
