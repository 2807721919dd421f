/*
 * Shows one reported news tip passed in through the Intent and lets the user claim it, cancel a
 * claim, or mark it finished; each action is handed to NewDetalPresenter. initData reads the
 * BaoliaoInfo extra and fills the text views. initWidget loads the tip's attachment list into the
 * picture grid and sets up the buttons. The presenter's callbacks close the screen with the tip id
 * as the result, so the caller can see which entry changed.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.BaoliaoPicAdapter;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.presenter.NewDetalPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.NewDetalView;
import dan.dong.ribao.ui.widget.FixationGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 爆料 新闻详情 --领取新闻
 */
public class NewsDetailsActivity extends BaseActivity implements NewDetalView {

    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.tel)
    TextView tel;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.newpic_gv)
    FixationGridView newpicGv;
    @InjectView(R.id.get_button)
    Button getButton;
    @InjectView(R.id.finish_button)
    Button finishButton;
    BaoliaoPicAdapter newsPicAdapter;
    NewDetalPresenter mBasePresenter;
    /**
     * The tip's attachment list. A grid position indexes into it when the image viewer is opened.
     */
    ArrayList<String> mSelectPath;
    private BaoliaoInfo baoliaoInfo;
    /**
     * Id of the shown tip. It is sent with every presenter request and returned in every result
     * Intent.
     */
    private int id;
    /**
     * A value of 1 switches the buttons to cancel/finish mode and makes get_button cancel the
     * claim. Any other value, including the default 0 when the extra is missing, claims the tip.
     */
    private int isfromtype;

    @Override
    public void setRootView() {
        setContentView(R.layout.item_work);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        super.initData();
        mBasePresenter = new NewDetalPresenter(this, this);
        newsPicAdapter = new BaoliaoPicAdapter(this, R.layout.item_newpic);
        newpicGv.setAdapter(newsPicAdapter);
        // Precondition: the caller must put a BaoliaoInfo under "baoliaoInfo", because the lines
        // below dereference it directly.
        baoliaoInfo = (BaoliaoInfo) getIntent().getSerializableExtra("baoliaoInfo");
        isfromtype = getIntent().getIntExtra("isfromtype", 0);
        name.setText(baoliaoInfo.getUserName());
        tel.setText(String.valueOf(baoliaoInfo.getPhone()));
        title.setText(baoliaoInfo.getTitle());
        address.setText(baoliaoInfo.getAdress());
        content.setText(baoliaoInfo.getContent());
        mSelectPath = baoliaoInfo.getAttList();
        mTitle.setMiddleTitleText(baoliaoInfo.getTitle());
        id = baoliaoInfo.getId();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Clearing before addAll keeps the grid from showing duplicate pictures if initWidget runs
        // again.
        newsPicAdapter.clear();
        newsPicAdapter.addAll(baoliaoInfo.getAttList());
        newpicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectPath != null) {
                    // Positions past the end of the list are ignored. For example, with 3 paths, a
                    // tap at position 3 or higher opens nothing.
                    if (position < mSelectPath.size()) {
                        Intent intent = new Intent(NewsDetailsActivity.this, ImageShowActivity.class);
                        intent.putExtra("urls", mSelectPath);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        // Only type 1 changes the layout. An unfinished tip shows the cancel text and the finish
        // button, while a finished tip hides get_button completely. Other types keep the layout's
        // defaults.
        if (isfromtype == 1) {
            if (!baoliaoInfo.isFinished()) {
                getButton.setText("取消领取");
                finishButton.setVisibility(View.VISIBLE);
            } else {
                getButton.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.get_button, R.id.finish_button})
    @Override
    public void onClick(View v) {
        // The current user is the first UserInfo row in the local KJDB store. When no row is
        // stored, -1 is sent to the presenter as the user id.
        KJDB kjdb = KJDB.create();
        List<UserInfo> userInfo = kjdb.findAll(UserInfo.class);
        int userid = -1;
        if (userInfo != null && userInfo.size() > 0) {
            userid = userInfo.get(0).getUserId();
        }
        switch (v.getId()) {
            case R.id.get_button:
                // The submit dialog is shown before the request. One of the presenter's success
                // callbacks below then ends the activity.
                showSubmitDialog();
                if (isfromtype == 1) {
                    mBasePresenter.cellRecevieNews(id, userid);
                } else {
                    mBasePresenter.recevieNews(id, userid);
                }
                break;
            case R.id.finish_button:
                showSubmitDialog();
                mBasePresenter.finishwork(id);
                break;
        }
    }

    @Override
    public void showServerMessage(String message) {
        showMessage(message);
    }

    /**
     * Returns RESULT_OK with the tip id, so the caller can update the entry that was claimed.
     */
    @Override
    public void reeciveSuccess() {
        Intent intent = new Intent();
        intent.putExtra("id", this.id);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void cellReeciveSuccess() {
        Intent intent = new Intent();
        intent.putExtra("id", this.id);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The extra isfinishinterview=true lets the caller tell a finished tip apart from a claim or a
     * cancellation, which return only the id.
     */
    @Override
    public void finishInterview() {
        Intent intent = new Intent();
        intent.putExtra("id", this.id);
        intent.putExtra("isfinishinterview", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
