/*
 * Shows one news channel as a pull-to-refresh, load-more list and opens the chosen item in a
 * detail screen. The channel id comes from the fragment arguments in onAttach. initData creates a
 * ChildPresenter and makes the first load, and the refresh and load-more gestures call loadData
 * again with true or false. setRecyclerAdapter installs the list adapter the fragment is handed.
 * Item clicks from that adapter launch an image viewer or a web page with request code 10, and the
 * clicked row is recorded so onActivityResult can refresh it. The adapter's AllowRuning flag
 * follows scroll state and resume and pause.
 */
package dan.dong.ribao.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.HomeRecyclerAdapter;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.presenter.ChildPresenter;
import dan.dong.ribao.ui.activitys.ImageShowAndDesActivity;
import dan.dong.ribao.ui.activitys.LoginActivity;
import dan.dong.ribao.ui.activitys.WebViewActivity;
import dan.dong.ribao.ui.common.BaseFragment;
import dan.dong.ribao.ui.views.RecyclerListView;

import java.util.ArrayList;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class ChildFragment extends BaseFragment implements HomeRecyclerAdapter.ItemClickListener, RecyclerListView {
    /**
     * Bound by the generated ChildFragment$$ViewInjector and nulled by ButterKnife.reset in
     * onDestroyView, so code that may run after the view is gone checks it for null.
     */
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    /**
     * Channel id read from the "channelid" argument in onAttach and passed with every loadData
     * call; Bundle.getInt yields 0 when the key is absent.
     */
    int mChannelid;
    /**
     * Null until setRecyclerAdapter runs, which is why the scroll listener, onResume, onPause and
     * changeModel check it first.
     */
    HomeRecyclerAdapter mHomeRecyclerAdapter;
    ChildPresenter homePresenter;
    /**
     * Adapter position of the last list row clicked, kept so onActivityResult can refresh that row
     * when the opened screen returns.
     */
    private int clickPosition;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_child, null, false);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Requires arguments to be set before attaching, as HomeFragment2.initViewPaper does; with
        // none, getArguments returns null and this line throws.
        mChannelid = getArguments().getInt("channelid");
    }

    @Override
    protected void initData() {
        homePresenter = new ChildPresenter(getActivity(), this);
        // The first argument is true for a refresh, as in onRefresh below, and false for loading
        // the next page, as in onLoadMore.
        homePresenter.loadData(true, mChannelid);
    }

    @Override
    protected void initWidget(View parentView) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, AllowRuning is turned back on only if the list is at its
                // top. For example, stopping with row 5 first visible leaves it false, because the
                // drag or settle states already cleared it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position == 0 && mHomeRecyclerAdapter != null) {
                        mHomeRecyclerAdapter.AllowRuning = true;
                    }
                } else {
                    if (mHomeRecyclerAdapter != null)
                        mHomeRecyclerAdapter.AllowRuning = false;
                }
            }
        });

        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(22);
        mRecyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                homePresenter.loadData(true, mChannelid);
            }

            @Override
            public void onLoadMore() {
                homePresenter.loadData(false, mChannelid);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerview through the generated reset after the superclass has torn the view
        // down.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code used by both list-item paths; the clicked row is refreshed on
        // return whatever the result code.
        if (requestCode == 10) {
            mHomeRecyclerAdapter.notifyData(clickPosition);
        }
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter homeRecyclerAdapter) {
        // The cast requires a HomeRecyclerAdapter, and any other adapter type throws
        // ClassCastException here. The adapter is handed this fragment, which implements its
        // ItemClickListener, before the list is attached.
        mHomeRecyclerAdapter = (HomeRecyclerAdapter) homeRecyclerAdapter;
        mHomeRecyclerAdapter.setAdapterContext(getActivity(), this);
        mRecyclerview.setAdapter(mHomeRecyclerAdapter);
    }

    @Override
    public void viewpaperItemClick(PictureInfo pictureInfo) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        int uimode = getResources().getConfiguration().uiMode;
        // Masking uiMode keeps only the night bits. If they are neither NO nor YES, no clickurl
        // extra is added at all.
        int uiModel = uimode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiModel == Configuration.UI_MODE_NIGHT_NO) {
            intent.putExtra("clickurl", pictureInfo.getClickUrl());
        } else if (uiModel == Configuration.UI_MODE_NIGHT_YES) intent.putExtra("clickurl", pictureInfo.getNightUrl());
        intent.putExtra("shareurl", pictureInfo.getShareUrl());
        intent.putExtra("contentid", pictureInfo.getInfoId());
        intent.putExtra("title", pictureInfo.getTitle());
        intent.putExtra("remark", pictureInfo.getRemark());
        intent.putExtra("iconurl", pictureInfo.getPicUrl());
        // isad is true only when the picture's ad field equals "Y"; a null field gives false.
        intent.putExtra("isad", "Y".equals(pictureInfo.getAd()));
        startActivity(intent);
    }

    @Override
    public void listItemClick(NewsInfo newsInfo, int position) {
        clickPosition = position;
        boolean isNightModel = false;
        int uimode = getResources().getConfiguration().uiMode;
        // Unlike viewpaperItemClick, an undefined night setting falls back to the day URL here,
        // because isNightModel starts false.
        int uiModel = uimode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiModel == Configuration.UI_MODE_NIGHT_NO) {
            isNightModel = false;
        } else if (uiModel == Configuration.UI_MODE_NIGHT_YES) isNightModel = true;
        // Show type "2" opens the picture viewer with every picture's URL and caption in matching
        // order; any other type opens the web view.
        if ("2".equals(newsInfo.getShowType())) {
            Intent intent = new Intent(getActivity(), ImageShowAndDesActivity.class);
            ArrayList<String> imageList = new ArrayList<String>();
            ArrayList<String> imagedescs = new ArrayList<String>();
            for (NewsInfo.PictureListBean pictureListBean : newsInfo.getPictureList()) {
                imageList.add(pictureListBean.getPicUrl());
                imagedescs.add(pictureListBean.getText());
            }
            intent.putExtra("urls", imageList);
            intent.putExtra("imagedescs", imagedescs);
            // The viewer starts at the first picture, and the first URL also becomes the icon, so
            // this path expects a non-empty picture list.
            intent.putExtra("position", 0);
            if (isNightModel) {
                intent.putExtra("clickurl", newsInfo.getNightUrl());
            } else intent.putExtra("clickurl", newsInfo.getClickUrl());
            intent.putExtra("shareurl", newsInfo.getShareUrl());
            intent.putExtra("contentid", String.valueOf(newsInfo.getId()));
            intent.putExtra("title", newsInfo.getTitle());
            intent.putExtra("remark", newsInfo.getRemark());
            intent.putExtra("iconurl", imageList.get(0));
            startActivityForResult(intent, 10);
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            if (isNightModel) {
                intent.putExtra("clickurl", newsInfo.getNightUrl());
            } else intent.putExtra("clickurl", newsInfo.getClickUrl());
            intent.putExtra("contentid", newsInfo.getId());
            intent.putExtra("shareurl", newsInfo.getShareUrl());
            intent.putExtra("title", newsInfo.getTitle());
            intent.putExtra("remark", newsInfo.getRemark());
            // Ads take their icon from the item's own picture URL. Other items use the first entry
            // of the picture list, which must then be non-empty.
            if (newsInfo.isAD()) {
                intent.putExtra("iconurl", newsInfo.getPicUrl());
            } else
                intent.putExtra("iconurl", newsInfo.getPictureList().get(0).getPicUrl());
            intent.putExtra("isad", newsInfo.isAD());
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-enables AllowRuning whatever the scroll position; onPause clears it.
        if (mHomeRecyclerAdapter != null)
            mHomeRecyclerAdapter.AllowRuning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHomeRecyclerAdapter != null)
            mHomeRecyclerAdapter.AllowRuning = false;
    }

    @Override
    public void onDestroy() {
        homePresenter.destory();
        super.onDestroy();
    }

    @Override
    public void cancelRecyclerLoad() {
        // The list may already be gone when a load finishes, so both indicators are stopped only
        // while it exists. Calling both covers whichever of refresh or load-more was running.
        if (mRecyclerview != null) {
            mRecyclerview.loadMoreComplete();
            mRecyclerview.refreshComplete();
        }
    }

    @Override
    public void hideSubmitDialog() {

    }

    @Override
    public void toLoginActivity() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void showSubmitDialog() {

    }

    @Override
    public void showServerMessage(String message) {

    }

    /**
     * Reapplies theme colours after a day/night switch; does nothing until the adapter has been
     * set, nor while the pager has dropped this page's view (a new view takes the current colours).
     */
    public void changeModel() {
        if (mHomeRecyclerAdapter != null && mRecyclerview != null) {
            mRecyclerview.setBackgroundColor(getResources().getColor(R.color.background_color));
            mHomeRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
