/*
 * Loads one channel's home feed into a RecyclerListView, combining a picture list and a news list
 * in a single HomeRecyclerAdapter. loadData(boolean, int) sends two independent model requests,
 * each with its own listener. The picture result always replaces the picture list, while the news
 * result replaces or appends depending on the refresh flag. The inherited loadData does nothing,
 * so callers use the two-argument form, and destory passes shutdown on to the model.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.HomeRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.impl.NewsModel;
import dan.dong.ribao.ui.views.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class ChildPresenter extends BasePresenter {
    Context mContext;
    NewsModel newsModel;
    HomeRecyclerAdapter homeRecyclerAdapter;
    RecyclerListView mRecyclerListView;

    public ChildPresenter(Context context, RecyclerListView recyclerListView) {
        super(recyclerListView);
        mContext = context;
        mRecyclerListView = recyclerListView;
        newsModel = new NewsModel<>();
        mNewsList = new ArrayList<>();
        mPicList = new ArrayList<>();
        // Both lists exist before the adapter is built, and afterwards they are only cleared and
        // refilled, never reassigned.
        homeRecyclerAdapter = new HomeRecyclerAdapter(mNewsList, mPicList);
        setRecyclerAdapter();
    }

    private List<NewsInfo> mNewsList;


    private List<PictureInfo> mPicList;

    @Override
    public void destory() {
        newsModel.destory();
    }

    @Override
    public void loadData() {

    }

    public void loadData(final boolean isRefresh, int channelid) {
        newsModel.loadPicDatas(channelid, new LoadDataListener<PictureInfo>() {
            @Override
            public void loadDataFail(int errorCode, String error) {

            }

            @Override
            public void loadDataSuccess(PictureInfo obj) {

            }

            @Override
            public void loadDataListSuccess(List<PictureInfo> list) {
                // A null list keeps the current pictures but still notifies the adapter; failure
                // and single-object callbacks are ignored for pictures.
                if (list != null) {
                    mPicList.clear();
                    mPicList.addAll(list);
                }
                homeRecyclerAdapter.notifyDataSetChanged();
            }
        });
        newsModel.getInfoList(isRefresh, channelid, new LoadDataListener() {
            @Override
            public void loadDataListSuccess(List list) {
                // The loading indicator is cancelled in all three news callbacks (list, single
                // object and failure), so it is cleared whatever the outcome.
                mRecyclerListView.cancelRecyclerLoad();
                // A refresh starts the news list over; otherwise the new page is appended.
                if (isRefresh) {
                    mNewsList.clear();
                }
                if (list != null) {
                    mNewsList.addAll(list);
                }
                homeRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void loadDataSuccess(Object obj) {
                mRecyclerListView.cancelRecyclerLoad();

            }

            @Override
            public void loadDataFail(int errorCode, String error) {
                mRecyclerListView.cancelRecyclerLoad();
            }
        });

    }

    public void setRecyclerAdapter() {
        mRecyclerListView.setRecyclerAdapter(homeRecyclerAdapter);
    }

    @Override
    public void submit() {

    }
}
