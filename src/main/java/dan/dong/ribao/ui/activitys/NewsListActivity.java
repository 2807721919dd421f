/*
 * Lists public announcements in a pull-to-refresh XRecyclerView fed by NewsPresenter. initData
 * creates the presenter and starts the first load. The presenter hands its adapter back through
 * setRecyclerAdapter, where this activity registers itself as the item click listener. Pulling
 * down calls loadNews(true), and reaching the end calls loadNews(false). cancelRecyclerLoad stops
 * the indicators, and a tapped item opens its URL in WebViewActivity.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.NewsRecyclerAdapter;
import dan.dong.ribao.presenter.NewsPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.RecyclerListView;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

/**
 * 公示公告
 */
public class NewsListActivity extends BaseActivity implements RecyclerListView, NewsRecyclerAdapter.ItemClickListener {

    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    NewsPresenter mBasePresenter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_newslist);
    }



    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The cast requires callers to pass a NewsRecyclerAdapter. Any other adapter type throws
        // ClassCastException here.
        NewsRecyclerAdapter recyclerAdapter = (NewsRecyclerAdapter) adapter;
        recyclerAdapter.setOnItemClickListener(this, this);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新进度样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉加载进度样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//设置下拉刷新箭头
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mBasePresenter.loadNews(true);
            }

            @Override
            public void onLoadMore() {
                mBasePresenter.loadNews(false);
            }
        });
    }

    @Override
    public void initData() {
        mBasePresenter = new NewsPresenter(this, this);
        mBasePresenter.loadData();
    }

    @Override
    public void listItemClick(String clickUrl) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("clickurl", clickUrl);
        i.putExtra("title", "公示公告");
        startActivity(i);
    }

    @Override
    public void cancelRecyclerLoad() {
        // Both completions are called because this method is not told which load ended. Calling
        // both clears whichever indicator is showing.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }
}
