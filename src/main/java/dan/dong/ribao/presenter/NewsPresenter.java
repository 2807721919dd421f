/*
 * Backs a news list and a picture-news detail screen through two constructors. The list
 * constructor attaches an adapter over datas. loadDataListSuccess clears datas on a refresh or
 * appends otherwise, then notifies the adapter. loadNews only records the refresh flag.
 * getInfodetail fetches one detail by id and passes it, or the error text, to the picture view.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.NewsRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.model.entity.PicNewsResponse;
import dan.dong.ribao.model.impl.NewsModel;
import dan.dong.ribao.ui.views.NewPicView;
import dan.dong.ribao.ui.views.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:加载快讯列表
 */
public class NewsPresenter extends BasePresenter {
    RecyclerListView mNewsView;
    NewsModel mNewsModel;
    NewsRecyclerAdapter mAdapter;
    boolean isRefresh;
    Context mContext;
    private List<NewsInfo> datas;
    NewPicView newPicView;

    public NewsPresenter(RecyclerListView listView, Context context) {
        super(listView);
        mNewsView = listView;
        mContext = context;
        mNewsModel = new NewsModel<>();
        datas = new ArrayList<>();
        mAdapter = new NewsRecyclerAdapter(datas);
        mNewsView.setRecyclerAdapter(mAdapter);
    }

    /**
     * mNewsView, datas and mAdapter stay null here, so the list callbacks depend on the list
     * constructor.
     */
    public NewsPresenter(NewPicView newPicView, Context context) {
        super(newPicView);
        this.newPicView = newPicView;
        mContext = context;
        mNewsModel = new NewsModel<>();
    }

    @Override
    public void loadData() {
        loadNews(true);
    }

    public void loadNews(boolean isRefresh) {
        // Only records the flag that the next loadDataListSuccess reads; it starts no request
        // itself.
        this.isRefresh = isRefresh;
    }

    @Override
    public void loadDataFail(int errorCode, String error) {
        super.loadDataFail(errorCode, error);
        mNewsView.cancelRecyclerLoad();
    }

    @Override
    public void loadDataListSuccess(List list) {
        mNewsView.cancelRecyclerLoad();
        // Example: a refresh returning 5 items leaves 5, and a following non-refresh result of 5
        // leaves 10; a null list adds nothing but still notifies the adapter.
        if (isRefresh) datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mNewsView.cancelRecyclerLoad();
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }

    public void getInfodetail(int id){
        // Uses newPicView, so it needs the picture constructor; the list callback is left empty
        // because this call reports a single detail.
        mNewsModel.getInfodetail(id, new LoadDataListener<PicNewsResponse.InfoDetail>() {
            @Override
            public void loadDataSuccess(PicNewsResponse.InfoDetail obj) {
                newPicView.getPicSuccess(obj);
            }

            @Override
            public void loadDataListSuccess(List<PicNewsResponse.InfoDetail> list) {

            }

            @Override
            public void loadDataFail(int errorCode, String error) {
                newPicView.showServerMessage(error);
            }
        });
    }
}
