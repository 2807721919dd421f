/*
 * Presents the content list for one secondary column, lets the user filter it and toggles each
 * item's result. The list constructor builds the model and an adapter over mFliterDatas, attaches
 * the adapter to the view and starts loading. loadDataListSuccess fills mDatas and mFliterDatas
 * and then requests the filter options, whose selection comes back through listDialogClick.
 * Clicks, selections and submitResult record the item in the shared mContentInfo before
 * committing, and submitDataSuccess flips that same item's result, so mContentInfo must be set
 * before any commit finishes.
 */
package dan.dong.ribao.presenter;

import dan.dong.ribao.adapters.ContentAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.ContentInfo;
import dan.dong.ribao.model.impl.ContentModel;
import dan.dong.ribao.ui.dialogs.ListDialogOnclickListener;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.ui.views.ContentView;
import dan.dong.ribao.ui.views.ContentWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:内容列表Presenter
 */
public class ContentPresenter extends BasePresenter implements ContentAdapter.ItemClickListener, ListDialogOnclickListener, ContentModel.ContentListener {
    int pid;//二级栏目id
    ContentModel contentModel;
    ContentAdapter mAdapter;
    /**
     * mDatas keeps the full loaded list, while mFliterDatas is the subset the adapter shows; the
     * model rebuilds it from mDatas when a filter is chosen.
     */
    List<ContentInfo> mDatas;
    List<ContentInfo> mFliterDatas;
    ContentWebView contentWebView;
    ContentView contentView;
    ContentInfo mContentInfo;
    LoadDataListener<ContentInfo> mContentListener;

    public ContentPresenter(ContentView recyclerListView, int pid) {
        super(recyclerListView);
        contentView = recyclerListView;
        mDatas = new ArrayList<>();
        mFliterDatas = new ArrayList<>();
        this.pid = pid;
        contentModel = new ContentModel(this);
        mAdapter = new ContentAdapter(mFliterDatas, this);
        recyclerListView.setRecyclerAdapter(mAdapter);
        loadData();
    }

    /**
     * Only the model and contentWebView are set here; mAdapter, contentView and the lists stay
     * null, so loadData, the list callbacks and changeContentResult depend on the other
     * constructor.
     */
    public ContentPresenter(ContentWebView contentWebView) {
        super(contentWebView);
        this.contentWebView = contentWebView;
        contentModel = new ContentModel(this);
    }

    @Override
    public void destory() {

    }

    @Override
    public void loadData() {
        contentView.showSubmitDialog();
        contentModel.loadContents(pid, 0);
    }

    /**
     * Asked for once the contents are loaded: only then does the model know to offer 已达标 and 未达标.
     */
    private void loadListOptions() {
        contentModel.getListOptions(new LoadDataListener<ListDialogOption>() {

            @Override
            public void loadDataSuccess(ListDialogOption obj) {

            }

            @Override
            public void loadDataListSuccess(List<ListDialogOption> list) {
                contentView.setDatasAndItemClick(list, ContentPresenter.this);
            }

            @Override
            public void loadDataFail(int errorCode, String error) {

            }
        });
    }

    @Override
    public void onItemClick(String clickUrl, String title, String content, int result, boolean isMastAdmin) {
        // Items flagged as admin-only show the not-admin dialog when the model says the user is
        // not an admin; every other combination opens the item in the view.
        if (isMastAdmin && !contentModel.checkIsAdmin()) {
            contentView.showNotAdminDialog();
        } else {
            contentView.onItemClick(clickUrl, title, content, result);
        }
    }

    @Override
    public void onItemClick(ContentInfo contentInfo, boolean isMastAdmin) {
        mContentInfo = contentInfo;
        if (isMastAdmin && !contentModel.checkIsAdmin()) {
            contentView.showNotAdminDialog();
        } else {
            contentView.onItemClick(contentInfo);
        }
    }

    @Override
    public void onSelectClick(int position) {
        mContentInfo = mFliterDatas.get(position);
        // Maps the current result to the commit type: a result of 1 sends 1, and any other value,
        // such as 0 or 2, sends 2.
        int clickType = 2;
        if (mContentInfo.getResult() == 1) clickType = 1;
        // Passing this makes submitDataSuccess the completion callback, and it flips the result of
        // the item stored just above.
        contentModel.commitResult(mFliterDatas.get(position).getId(), clickType, this);
    }

    public void submitResult(ContentInfo contentInfo) {
        mContentInfo = contentInfo;
        int clickType = 2;
        if (contentInfo.getResult() == 1) clickType = 1;
        contentModel.commitResult(contentInfo.getId(), clickType, this);
    }

    /**
     * Sets the result on the last clicked or committed item directly, without a server commit, so
     * mContentInfo must already be set.
     */
    public void changeContentResult(int result) {
        mContentInfo.setResult(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void listDialogClick(ListDialogOption option, List<ListDialogOption> selectOptions) {
        // The model refills mFliterDatas in place for option.id, and because the adapter holds
        // that same list, notifying it is enough to redraw.
        contentModel.setFilterDatas(mDatas, mFliterDatas, option.id);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void submit() {

    }

    @Override
    public void submitDataSuccess(String message) {
        super.submitDataSuccess(message);
        // Toggles between 1 and 2: a result of 1 becomes 2, and any other value becomes 1, so a
        // result of 0 becomes 1.
        if (mContentInfo.getResult() == 1) {
            mContentInfo.setResult(2);
        } else {
            mContentInfo.setResult(1);
        }
        // mAdapter is null on an instance built with the web-view constructor, so only the list
        // path redraws.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataListSuccess(List list) {

        super.loadDataListSuccess(list);
        super.loadDataListSuccess(list);
        if (list != null) {
            // A null list leaves both lists as they were, but the adapter is still notified and
            // the filter options are still requested.
            mDatas.clear();
            mDatas.addAll(list);
            mFliterDatas.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        loadListOptions();
    }

    @Override
    public void showClassifyBtn(boolean isAllow) {
        // The adapter's select mode follows isAllow.
        mAdapter.setSelect(isAllow);
        contentView.showClassifyBtn(true);
    }
}
