/*
 * Feeds a refreshable, pageable list of BaoliaoInfo items into a RecyclerListView. The constructor
 * binds one adapter to a list that this presenter owns. Every load result is merged into that same
 * list before the adapter is notified. loadNews records whether the load is a refresh, so the
 * success callback knows whether to clear the list first.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.RecyclerAdapter;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.impl.AlreadyReceiveModel;
import dan.dong.ribao.ui.views.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class AlreadyReceivePresenter extends BasePresenter {

    AlreadyReceiveModel mModel;
    RecyclerListView mListView;
    Context mContext;
    boolean isRefresh;
    RecyclerAdapter mAdapter;
    private List<BaoliaoInfo> datas;

    public AlreadyReceivePresenter(RecyclerListView listView, Context context) {
        super(listView);
        mListView = listView;
        mContext = context;
        mModel = new AlreadyReceiveModel();
        datas = new ArrayList<>();
        mAdapter = new RecyclerAdapter(datas);
        mListView.setRecyclerAdapter(mAdapter);
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }

    public void removeItem(int contentID) {
        mAdapter.removeItem(contentID);
    }

    public void finishItem(int contentID) {
        mAdapter.finishItem(contentID);
    }

    @Override
    public void loadData() {
        loadNews(true);
    }

    public void loadNews(boolean refresh) {
        isRefresh = refresh;
        // The presenter is the listener, so results return through loadDataListSuccess or
        // loadDataFail below; the 3 is passed to the model unchanged.
        mModel.getInfoList(refresh, 3,this);
    }


    @Override
    public void loadDataFail(int errorCode, String error) {
        super.loadDataFail(errorCode, error);
        mListView.cancelRecyclerLoad();
    }

    @Override
    public void loadDataListSuccess(List list) {
        mListView.cancelRecyclerLoad();
        // A refresh replaces the items, and any other load appends them as a further page; a null
        // list leaves the current items in place.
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
