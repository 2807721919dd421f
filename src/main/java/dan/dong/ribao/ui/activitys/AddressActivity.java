/*
 * Address-book screen. An AddressPresenter loads contacts and hands back adapters, which this
 * activity attaches to either the browse list or the search-result list. Typing in the search box
 * swaps the browse container for the search container and asks the presenter to filter. A letter
 * sidebar and a scroll listener show an overlay naming the current section for one second. Adapter
 * callbacks open a preview screen, dial a number, start an SMS, or toggle a flag or delete a
 * contact on the server. Both server calls send the stored user's token and reload the list on
 * success, as does any child screen started with request code 1 that returns RESULT_OK.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.CityRecyclerAdapter;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.model.entity.BaseData;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.presenter.AddressPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.BottomSingleDialog;
import dan.dong.ribao.ui.views.AddressView;
import dan.dong.ribao.ui.widget.LetterView;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;
import dan.dong.ribao.utils.PingYinUtil;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class AddressActivity extends BaseActivity implements AddressView, CityRecyclerAdapter.CityItemClickListener {

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.my_letterview)
    LetterView mLetterview;
    /**
     * Large section TextView; it is only set once initOverlay has run.
     */
    private TextView overlay;
    /**
     * One Runnable shared by the sidebar and scroll paths. Removing it before reposting keeps at
     * most one pending hide.
     */
    private OverlayThread overlayThread;
    Handler handler;
    LinearLayoutManager mLinearLayoutManager;
    CityRecyclerAdapter mCityAdapter;
    @InjectView(R.id.search_tv)
    EditText mSearch_tv;
    CityRecyclerAdapter mResultAdapter;
    @InjectView(R.id.resultrecyclerview)
    RecyclerView mResultrecyclerview;
    @InjectView(R.id.nothing_tv)
    TextView mNothingTv;
    /**
     * Guards the scroll listener from touching overlay before initOverlay has assigned it.
     */
    private boolean mReady;
    AddressPresenter addressPresenter;
    @InjectView(R.id.address_rl)
    RelativeLayout mAaddress_rl;

    /**
     * True after a user drag or fling, false after a sidebar jump. This keeps the key shown for a
     * jump from being overwritten by the scroll that the jump causes.
     */
    private boolean isScroll = false;
    @InjectView(R.id.search_rl)
    RelativeLayout mSearch_rll;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address);

    }

    @Override
    public void initData() {
        super.initData();

        addressPresenter = new AddressPresenter(this, this);
        // loadData runs again after every successful edit and every RESULT_OK return, replacing
        // the browse adapter through setCityRecyclerAdapter each time.
        addressPresenter.loadData();

        handler = new Handler();
        overlayThread = new OverlayThread();
    }


    @Override
    public void initWidget() {
        super.initWidget();

        // Sets overlay and mReady, which the scroll and sidebar listeners below depend on.
        initOverlay();

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mLetterview.setOnSlidingListener(new LetterListViewListener());
        //searchresult
        mResultrecyclerview.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                // Only user-driven scrolling updates the overlay here. mReady ensures overlay
                // exists, and mCityAdapter must already be attached for getItem to work.
                if (isScroll && mReady) {
                    String name = mCityAdapter.getItem(firstVisibleItem).getName();
                    String pinyin = mCityAdapter.getItem(firstVisibleItem).getPinYin();
                    //显示大弹窗
                    String str;
                    // The first four rows show their full name. From row 4 on, the overlay shows
                    // the first character of converterToFirstSpell(pinyin) in upper case, e.g. a
                    // result of bj shows B.
                    if (firstVisibleItem < 4) {
                        str = name;
                    } else {
                        str = PingYinUtil.converterToFirstSpell(pinyin).substring(0, 1).toUpperCase();
                    }

                    overlay.setText(str);
                    overlay.setVisibility(View.VISIBLE);
                    // Cancels any pending hide so the overlay stays up for a full second after the
                    // most recent scroll event.
                    handler.removeCallbacks(overlayThread);
                    handler.postDelayed(overlayThread, 1000);

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling set the flag; idle leaves it as it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScroll = true;
                }
            }
        });
        mSearch_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the search container and queries the presenter on every
                // change. Clearing the box restores the browse container without querying.
                if (s.toString() != null && !"".equals(s.toString())) {
                    mAaddress_rl.setVisibility(View.GONE);
                    mSearch_rll.setVisibility(View.VISIBLE);
                    addressPresenter.toSearchCity(s.toString());
                } else {
                    mAaddress_rl.setVisibility(View.VISIBLE);
                    mSearch_rll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }





    /**
     * Finds the overlay view and marks the activity ready for the scroll listener.
     */
    private void initOverlay() {
        overlay = (TextView) findViewById(R.id.overlay_tv);
        mReady = true;
    }

    @Override
    public void setCityRecyclerAdapter(CityRecyclerAdapter adapter) {
        // setContext receives this activity both as the context and as the click listener, so the
        // adapter's item callbacks reach the methods below.
        adapter.setContext(this, this);
        // Kept so the scroll listener can call getItem and the sidebar listener can call
        // getalphaIndexer.
        this.mCityAdapter = adapter;
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setSearchCityRecyclerAdapter(CityRecyclerAdapter resultCityRecyclerAdapter) {
        resultCityRecyclerAdapter.setContext(this, this);
        this.mResultAdapter = resultCityRecyclerAdapter;
        mResultrecyclerview.setAdapter(resultCityRecyclerAdapter);
        // Zero results shows the no-result label. Otherwise the list is made visible and the label
        // hidden with INVISIBLE, which keeps its space in the layout.
        if (resultCityRecyclerAdapter.getItemCount() == 0) {
            mNothingTv.setVisibility(View.VISIBLE);
        } else {
            mResultrecyclerview.setVisibility(View.VISIBLE);
            mNothingTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void itemClick(AddressInfo addressInfo) {
        // Passes the contact's saveId under the key addressid. Request code 1 links the result to
        // the reload in onActivityResult.
        Intent intent = new Intent(this, PreViewAddressActivity.class);
        intent.putExtra("addressid",addressInfo.getSaveId());
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a screen started with code 1 reports RESULT_OK; a cancelled return
        // leaves the list unchanged.
        if (resultCode==RESULT_OK && requestCode==1){
        addressPresenter.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The public signature with a single View parameter fits an android:onClick handler. It opens
     * the create/edit screen with code 1, so a saved contact triggers a reload.
     */
    public void onTitleRightBtnClick(View view){

        Intent intent = new Intent(this, CreateEditAddressActivity.class);

        startActivityForResult(intent,1);
    }

    private void sendSMS(String smsBody) {
    }

    @Override
    public void telClick(String fixedtel,String mobiletel) {
        // Picks a number: only fixed dials fixed, only mobile dials mobile, neither shows a
        // message, and both opens a choice dialog. ACTION_CALL dials directly, which requires the
        // CALL_PHONE permission.
        if (!TextUtils.isEmpty(fixedtel) && TextUtils.isEmpty(mobiletel)){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fixedtel));
            startActivity(intent);
        }else if (TextUtils.isEmpty(fixedtel) && !TextUtils.isEmpty(mobiletel)){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobiletel));
            startActivity(intent);
        }else if (TextUtils.isEmpty(fixedtel) && TextUtils.isEmpty(mobiletel)){
            showMessage("当前用户没有设置手机号码");
        }else {
            BottomSingleDialog bottomSingleDialog = new BottomSingleDialog(this, new BottomSingleDialog.DialogClickListener() {
                @Override
                public void selectItem(View view, String s) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
                    startActivity(intent);
                }
                });
            // The two numbers become the dialog's options; selectItem receives the chosen string
            // and dials it.
            bottomSingleDialog.dispaly(fixedtel, mobiletel);
        }

    }

    @Override
    public void itemLongClick(final AddressInfo addressInfo) {
        BottomSingleDialog bottomSingleDialog = new BottomSingleDialog(this, new BottomSingleDialog.DialogClickListener() {
            @Override
            public void selectItem(View view, String s) {

                // Compares the choice with the same label passed as the second option below. Any
                // other choice toggles the contact's flag.
                if ("删除".equals(s)) {
                    del(addressInfo.getSaveId());
                } else {
                    // The toggle turns N into Y; any other value, null included, becomes N.
                    if ("N".equals(addressInfo.getFlag())) {
                        addPublicNotes(addressInfo.getSaveId(), "Y");
                    } else {
                        addPublicNotes(addressInfo.getSaveId(), "N");
                    }
                }
            }
        });
        // The first option's label depends on the current flag, matching the toggle above.
        if ("N".equals(addressInfo.getFlag())) {
            bottomSingleDialog.dispaly("预约采访", "删除");
        } else {
            bottomSingleDialog.dispaly("取消采访", "删除");
        }
    }

    /**
     * Posts the new flag for contact id to FLAGADDRESSBOOK while a loading dialog shows. Its
     * response handling is the same as in del.
     */
    public void addPublicNotes(int id, String flag) {
        mdLoadingDialog.show();
        String url = Config.FLAGADDRESSBOOK;
        KJHttp mKjHttp = new KJHttp();
        HttpParams httpParams = new HttpParams();
        KJDB kjdb = KJDB.create();
        // Expects at least one locally stored UserInfo; the first one's token goes into the Bearer
        // header.
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
        httpParams.putJsonParams(HttpMapUtils.getFlagMap(flag, id));

        mKjHttp.jsonPost(url, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // Dismissing before parsing means the loading dialog closes even if the response
                // cannot be parsed.
                mdLoadingDialog.dismiss();
                super.onSuccess(t);

                BaseResponse<BaseData> baseResponse = ParserHelper.fromJson(t, BaseData.class);
                // Checks the status field of the parsed wrapper; a status other than 200 shows
                // that wrapper's exception text.
                if (baseResponse.getStatus() == 200) {
                    BaseData response = baseResponse.getBody();
                    // The server's message is shown whether or not success is true; only a
                    // successful result reloads the list.
                    showMessage(response.message);
                    if (response.success) {
                        addressPresenter.loadData();
                    }
                } else {
                    showMessage(baseResponse.getException());
                    return;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mdLoadingDialog.dismiss();
                showMessage("服务器连接失败");

            }
        });

    }

    /**
     * 删除指定ID的联系人信息
     *
     * @param id
     */
    public void del(int id) {
        mdLoadingDialog.show();
        String url = Config.DELETEADDRESSBOOK;
        KJHttp mKjHttp = new KJHttp();
        HttpParams httpParams = new HttpParams();
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
        // The delete body is built from an empty string, the contact id and the first stored
        // user's id.
        httpParams.putJsonParams(HttpMapUtils.getPublicNotesMap("", id, users.get(0).getUserId()));

        mKjHttp.jsonPost(url, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                mdLoadingDialog.dismiss();
                super.onSuccess(t);

                BaseResponse<BaseData> baseResponse = ParserHelper.fromJson(t, BaseData.class);
                if (baseResponse.getStatus() == 200) {
                    BaseData response = baseResponse.getBody();
                    showMessage(response.message);
                    if (response.success) {
                        addressPresenter.loadData();
                    }
                } else {
                    showMessage(baseResponse.getException());
                    return;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mdLoadingDialog.dismiss();
                showMessage("服务器连接失败");

            }
        });

    }

    @Override
    public void smsClick(String phone) {
        // TextUtils.isEmpty treats both null and empty as missing and shows the no-number message.
        // Otherwise ACTION_SENDTO opens a messaging app addressed to the number with an empty
        // body.
        if (!TextUtils.isEmpty(phone)){
            Uri smsToUri = Uri.parse("smsto:" + phone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }else {
            showMessage("当前用户没有设置手机号码");
        }
    }

    /**
     * Sidebar listener: jumps the list to the start of the touched key's section and shows that
     * key in the overlay.
     */
    private class LetterListViewListener implements LetterView.OnSlidingListener {

        @Override
        public void sliding(String key) {
            // Clearing isScroll stops the scroll listener from replacing the key with row-derived
            // text while the jump scrolls.
            isScroll = false;

            // A key with no index entry does nothing. The non-null check comes first, so unboxing
            // the Integer cannot throw.
            if (mCityAdapter.getalphaIndexer(key) != null) {
                int position = mCityAdapter.getalphaIndexer(key);
                mLinearLayoutManager.scrollToPosition(position);
                //显示 小弹窗
                overlay.setText(key);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }

        }
    }

    /**
     * 设置overlay不可见
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Each overlay update removes and reposts this Runnable with a 1000 ms delay, so the
            // hide happens one second after the last update.
            overlay.setVisibility(View.GONE);
        }
    }
}
