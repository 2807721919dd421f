/*
 * Shows a post list with pull-to-refresh and load-more, whose data comes from PostPresenter. The
 * presenter returns an adapter through setRecyclerAdapter and ends a load through
 * cancelRecyclerLoad. It is created in initData, and the XRecyclerView listeners call it, so it
 * must exist before the user pulls or scrolls. Tapping a row or the title's right button opens
 * PostDetailActivity for a result, and an OK result reloads the list.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.PostRecyclerAdapter;
import dan.dong.ribao.presenter.PostPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.RecyclerListView;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class PostListActivity extends BaseActivity implements RecyclerListView, PostRecyclerAdapter.ItemClickListener {
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    PostPresenter mBasePresenter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_postlist);
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The cast needs the presenter to pass a PostRecyclerAdapter; any other adapter type
        // throws ClassCastException here.
        PostRecyclerAdapter postRecyclerAdapter = (PostRecyclerAdapter) adapter;
        postRecyclerAdapter.setOnItemClickListener(this, this);
        mRecyclerView.setAdapter(postRecyclerAdapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(layoutManager);
//改变加载显示的样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // true for a pull-to-refresh and false for loading the next page, matching the two
                // XRecyclerView callbacks.
                mBasePresenter.loadData(true);
            }

            @Override
            public void onLoadMore() {
                mBasePresenter.loadData(false);
            }
        });
    }

    @Override
    public void initData() {
        mBasePresenter = new PostPresenter(this, this);
    }

    //列表点击
    @Override
    public void listItemClick(String postId) {
        Intent intent = new Intent(this, PostDetailActivity.class);
        // Integer.parseInt throws NumberFormatException unless postId is a plain decimal integer;
        // for example "42" is sent as the int 42.
        intent.putExtra("postid", Integer.parseInt(postId));
        startActivityForResult(intent, 1);
    }

    //添加按钮
    public void onTitleRightBtnClick(View v) {
        // Unlike listItemClick, no "postid" extra is sent here.
        Intent intent = new Intent(this, PostDetailActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void cancelRecyclerLoad() {
        // Both end calls are made because this one callback ends either a refresh or a load-more,
        // and the view must stop whichever indicator is showing.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so only the result code decides whether the list
        // reloads.
        if (resultCode == RESULT_OK) {
            mBasePresenter.loadData();
        }
    }

}
