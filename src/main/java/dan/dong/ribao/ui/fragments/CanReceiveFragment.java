/*
 * Shows news tips that can be claimed in a pull-to-refresh list driven by CanReceivePresenter.
 * initData creates the presenter and loads the data, and the presenter supplies the list's adapter
 * through setRecyclerAdapter. Refresh and load-more gestures call loadNews with true or false
 * respectively. Tapping an item opens its details for a result, and an OK result makes the
 * presenter remove the item with the returned id.
 */
package dan.dong.ribao.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.RecyclerAdapter;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.presenter.CanReceivePresenter;
import dan.dong.ribao.ui.activitys.NewsDetailsActivity;
import dan.dong.ribao.ui.common.BaseFragment;
import dan.dong.ribao.ui.views.RecyclerListView;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

/**
 * 可领取的新闻
 */
public class CanReceiveFragment extends BaseFragment implements RecyclerListView, RecyclerAdapter.ItemClickListener {

    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    CanReceivePresenter mBasePresenter;

    @Override
    protected View inflaterView(LayoutInflater inflater,
                                ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_canreceive, null, false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The field is looked up inside the root the base class returns, so injection must follow
        // the super call.
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // Expects the presenter's adapter to be a RecyclerAdapter, since the cast fails otherwise.
        // This fragment is registered for item taps before the adapter is attached.
        RecyclerAdapter recyclerAdapter = (RecyclerAdapter) adapter;
        recyclerAdapter.setOnItemClickListener(getActivity(), this);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // A vertical list that starts at the top item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(layoutManager);

        // 刷新和加载更多的动画样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh passes true and load-more passes false to the same presenter loader.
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
        // The presenter is built with this view and the host activity, and is then asked for the
        // first load.
        mBasePresenter = new CanReceivePresenter(CanReceiveFragment.this, getActivity());
        mBasePresenter.loadData();
    }


    @Override
    public void listItemClick(String clickUrl) {
    }

    @Override
    public void listItemClick(BaoliaoInfo baoliaoInfo) {
        // Opens the details screen with the tapped tip and isfromtype 0, using request code 1.
        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
        intent.putExtra("baoliaoInfo", baoliaoInfo);
        intent.putExtra("isfromtype", 0);
        this.startActivityForResult(intent, 1);

    }

    @Override
    public void cancelRecyclerLoad() {
        // A reply that lands after onDestroyView finds the view reset.
        if (mRecyclerView != null) {
            // Both indicators are ended, whichever load was running.
            mRecyclerView.loadMoreComplete();
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result removes the item whose id the details
        // screen returned. When no id is returned, 0 is used.
        if (resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra("id", 0);
            mBasePresenter.removeItem(id);
        }
    }

    @Override
    public void onChange() {
        // A change notification reloads the list through the same path as the first load.
        mBasePresenter.loadData();
    }

}
