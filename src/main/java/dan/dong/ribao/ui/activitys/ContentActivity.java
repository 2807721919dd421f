/*
 * Shows the content list for the menu passed in the intent, fed by a ContentPresenter built from
 * that menu's id. The presenter drives the screen through the ContentView callbacks: it installs
 * the adapter, fills the classify dialog, opens items in WebViewActivity and can ask for the
 * members-only dialog. A scroll listener keeps a floating title label in step with the top of the
 * list. OK results from WebViewActivity go back to the presenter through changeContentResult.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.ContentAdapter;
import dan.dong.ribao.model.entity.ContentInfo;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.presenter.ContentPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.CommonDialog;
import dan.dong.ribao.ui.dialogs.ListDialogOnclickListener;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.ui.dialogs.SingleListDialog;
import dan.dong.ribao.ui.views.ContentView;
import dan.dong.ribao.ui.widget.ListItemDecoration;

import java.util.List;

public class ContentActivity extends BaseActivity implements ContentView {
    int dyCount = 0;
    boolean titleRemove;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.explain_rl)
    RelativeLayout explainRl;
    @InjectView(R.id.title_mark)
    TextView titleMark;
    ContentAdapter mAdapter;
    SingleListDialog mDialog;
    ContentPresenter mContentPresenter;
    /**
     * The adapter handed over by the presenter. The scroll listener reads it, so it has to be set
     * before the first scroll event.
     */
    ContentAdapter mContentAdapter;
    /**
     * The item last opened for a result.
     */
    ContentInfo mContentInfo;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_content);
    }

    @Override
    public void initData() {
        super.initData();
        // The menuinfo extra is required, since its name and id are read straight away.
        MenuInfo mMenuInfo = getIntent().getParcelableExtra("menuinfo");
        mTitle.setMiddleTitleText(mMenuInfo.getName());
        // The dialog is built before the presenter, so setDatasAndItemClick has a dialog even if
        // the presenter calls it during construction.
        mDialog = new SingleListDialog(this);
        mContentPresenter = new ContentPresenter(this, mMenuInfo.getId());

    }

    @Override
    public void initWidget() {
        super.initWidget();
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ListItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // position is the first item that is even partly visible and feeds the label text.
                // nowPosition is the first fully visible item and decides whether the label shows.
                int position = manager.findFirstVisibleItemPosition();
                int nowPosition = manager.findFirstCompletelyVisibleItemPosition();
                // The label is hidden when the adapter's isAllowShowTitle accepts the first fully
                // visible position. Position 0 always keeps the label visible.
                if (mContentAdapter.isAllowShowTitle(nowPosition) && nowPosition != 0) {
                    titleRemove = true;
                    titleMark.setVisibility(View.GONE);
                } else {
                    titleMark.setVisibility(View.VISIBLE);
                }
                // The label text follows the first partly visible item even while the label is
                // hidden.
                titleMark.setText(mContentAdapter.getItem(position));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    @Override
    public void onItemClick(String url, String title, String content, int classify) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("clickurl", url);
        i.putExtra("title", "详细内容");
        i.putExtra("content", content);
        i.putExtra("result", classify);
        startActivity(i);
    }

    @Override
    public void onItemClick(ContentInfo info) {
        mContentInfo = info;
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("contentinfo", info);
        startActivityForResult(i, 1);
    }


    @Override
    public void cancelRecyclerLoad() {

    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // The cast means the presenter must pass a ContentAdapter. The context is given to the
        // adapter before it is attached to the list.
        mContentAdapter = (ContentAdapter) adapter;
        mContentAdapter.setContext(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void onTitleRightBtnClick(View v) {
        // The dialog is anchored at the bottom centre each time, just before it is shown.
        mDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mDialog.display();
    }

    @Override
    public void setDatasAndItemClick(List<ListDialogOption> list, ListDialogOnclickListener listener) {
        mDialog.setDatasAndItemClick(list, listener);
    }

    @Override
    public void showClassifyBtn(boolean show) {
        // Puts the more-options image on the title bar's right button.
        mTitle.setTtile_Right_Image(R.drawable.btn_bar_more_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the int extra result is forwarded, defaulting to 2 when it is absent.
        // Cancelled returns change nothing.
        if (resultCode == RESULT_OK) {
            mContentPresenter.changeContentResult(data.getIntExtra("result", 2));
        }
    }

    @Override
    public void showNotAdminDialog() {
        // A members-only notice with a call-later button and a call-now button.
        CommonDialog telDialog = new CommonDialog(this, "该条仅会员可查看，成为会员请拨打：000-55550100", "稍后拨打", "立即拨打");
        telDialog.display(true);
        telDialog.setClickListener(new CommonDialog.ClickListener() {
            @Override
            public void toConfirm(String contennt) {
                // ACTION_CALL dials at once and needs the CALL_PHONE permission. A failure to
                // start, such as a SecurityException, is caught and only logged.
                Intent phoneIntent = new Intent("android.intent.action.CALL");
                Uri uri = Uri.parse("tel:" + "000-55550100");
                phoneIntent.setData(uri);
                try {
                    startActivity(phoneIntent);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void toRefause() {

            }
        });
    }
}
