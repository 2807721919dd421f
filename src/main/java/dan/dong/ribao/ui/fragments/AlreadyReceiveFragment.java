package dan.dong.ribao.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.RecyclerAdapter;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.presenter.AlreadyReceivePresenter;
import dan.dong.ribao.ui.activitys.NewsDetailsActivity;
import dan.dong.ribao.ui.common.BaseFragment;
import dan.dong.ribao.ui.views.RecyclerListView;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

/**
 * 已领取的新闻
 */
public class AlreadyReceiveFragment extends BaseFragment implements RecyclerListView, RecyclerAdapter.ItemClickListener {

    XRecyclerView mRecyclerView;

    AlreadyReceivePresenter mBasePresenter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View mMainView = inflater.inflate(R.layout.fragment_canreceive, null, false);
        mRecyclerView = (XRecyclerView) mMainView.findViewById(R.id.recyclerview);
        return mMainView;
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The presenter must pass a RecyclerAdapter; any other adapter type fails this cast.
        RecyclerAdapter recyclerAdapter = (RecyclerAdapter) adapter;
        recyclerAdapter.setOnItemClickListener(getActivity(), this);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The listeners use the presenter, which initData creates before initWidget runs.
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
        // The presenter is made once per view creation; loadData runs here and again on every
        // onChange.
        mBasePresenter = new AlreadyReceivePresenter(AlreadyReceiveFragment.this, getActivity());
        mBasePresenter.loadData();
    }

    @Override
    public void listItemClick(String clickUrl) {
    }

    /**
     * 打开详情，类型1可取消领取或完成采访
     */
    @Override
    public void listItemClick(BaoliaoInfo baoliaoInfo) {
        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
        intent.putExtra("baoliaoInfo", baoliaoInfo);
        intent.putExtra("isfromtype", 1);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult;
        // any OK result there is handled as a reply to this request.
        this.startActivityForResult(intent, 1);
    }

    @Override
    public void cancelRecyclerLoad() {
        // Both indicators are stopped, since the caller does not say which kind of load finished.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Without an "id" extra, 0 is used.
            int id = data.getIntExtra("id", 0);
            // The detail screen reports either a finished interview or, by default, that the item
            // should leave the list.
            if (data.getBooleanExtra("isfinishinterview", false)) {
                mBasePresenter.finishItem(id);
            } else {
                mBasePresenter.removeItem(id);
            }
        }
    }

    @Override
    public void onChange() {
        // Reloads the list every time the fragment is shown again, so changes made on other
        // screens appear.
        mBasePresenter.loadData();
    }
}
