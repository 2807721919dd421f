/*
 * Feeds a refreshable, pageable list of BaoliaoInfo items from a CanReceiveModel into a
 * RecyclerListView. One adapter is bound in the constructor to a list this presenter owns, and
 * every load result is merged into that list before the adapter is notified. loadNews stores the
 * refresh flag that the success callback reads later, and removeItem acts directly on the adapter.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.RecyclerAdapter;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.impl.CanReceiveModel;
import dan.dong.ribao.ui.views.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class CanReceivePresenter extends BasePresenter {

    CanReceiveModel mModel;
    RecyclerListView mListView;
    Context mContext;
    boolean isRefresh;
    RecyclerAdapter mAdapter;
    private List<BaoliaoInfo> datas;

    public CanReceivePresenter(RecyclerListView listView, Context context) {
        super(listView);
        mListView = listView;
        mContext = context;
        mModel = new CanReceiveModel();
        datas = new ArrayList<BaoliaoInfo>();
        mAdapter = new RecyclerAdapter(datas);
        mListView.setRecyclerAdapter(mAdapter);
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }

    public void removeItem(int contentId) {
        mAdapter.removeItem(contentId);
    }

    @Override
    public void loadData() {
        loadNews(true);
    }

    public void loadNews(boolean refresh) {
        isRefresh = refresh;
        // This presenter is the listener, so the outcome arrives in loadDataListSuccess or
        // loadDataFail; the 3 is passed to the model unchanged.
        mModel.getInfoList(refresh,3, this);
    }


    @Override
    public void loadDataFail(int errorCode, String error) {
        super.loadDataFail(errorCode, error);
        mListView.cancelRecyclerLoad();
    }

    @Override
    public void loadDataListSuccess(List list) {
        mListView.cancelRecyclerLoad();
        // A refresh replaces the items, while a further page is appended; a null list keeps the
        // current items.
        if (isRefresh) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mListView.cancelRecyclerLoad();
    }

}
