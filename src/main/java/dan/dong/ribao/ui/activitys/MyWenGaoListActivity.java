/*
 * Lists the user's own articles in a pull-to-refresh view and opens the editor to change one or to
 * write a new one. initData creates a WenGaoPresenter that is given this activity as its view.
 * setRecyclerAdapter keeps the adapter it receives so that item clicks can look up the clicked
 * WenGaoInfo by position. Pull-to-refresh and load-more both go to the presenter, and
 * cancelRecyclerLoad stops both indicators afterwards.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.WenGaoRecyclerAdapter;
import dan.dong.ribao.model.entity.WenGaoInfo;
import dan.dong.ribao.presenter.WenGaoPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.WenGaoView;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

/**
 * 个人文稿列表页
 *
 */
public class MyWenGaoListActivity extends BaseActivity implements WenGaoView, WenGaoRecyclerAdapter.ItemClickListener {
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    /**
     * This stays null until initData; the loading listener set in initWidget calls it on the first
     * pull.
     */
    WenGaoPresenter mBasePresenter;

    int mContentId;

    /**
     * This reference is kept only so listItemClick can fetch an item by position; it is null until
     * setRecyclerAdapter runs.
     */
    WenGaoRecyclerAdapter mWenGaoRecyclerAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_wengaolist);
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        mWenGaoRecyclerAdapter = (WenGaoRecyclerAdapter) adapter;
        mWenGaoRecyclerAdapter.setOnItemClickListener(this, this);
        mRecyclerView.setAdapter(mWenGaoRecyclerAdapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pulling down calls loadWenGaos(true) and reaching the end calls loadWenGaos(false).
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mBasePresenter.loadWenGaos(true);
            }

            @Override
            public void onLoadMore() {
                mBasePresenter.loadWenGaos(false);
            }
        });
    }

    @Override
    public void initData() {
        mContentId = getIntent().getIntExtra("contentid", 0);
        mBasePresenter = new WenGaoPresenter(this, MyWenGaoListActivity.this);
        mBasePresenter.loadData();
    }

    @Override
    public void cancelRecyclerLoad() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        // Any submit dialog is hidden before the activity is destroyed.
        hideSubmitDialog();
        super.onDestroy();
    }


    @Override
    public void listItemClick(int clickPosition, int id) {
        // clickPosition must be a valid index in the adapter; the id argument is not used here.
        WenGaoInfo wenGaoInfo = mWenGaoRecyclerAdapter.getItem(clickPosition);
        Intent intent = new Intent(this, WenGaoEditActivity.class);
        intent.putExtra("wengaoinfo", wenGaoInfo);
        startActivity(intent);
    }

    /**
     * Opens the same editor as listItemClick, but without a "wengaoinfo" extra, so the editor gets
     * no existing article.
     */
    public void onTitleRightBtnClick(View view){
        Intent intent = new Intent(this, WenGaoEditActivity.class);
        startActivity(intent);
    }

}
