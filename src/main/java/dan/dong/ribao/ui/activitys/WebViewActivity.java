/*
 * Shows one news item in a web view and records it as read in the local KJDB store. It also offers
 * comment, like and share actions. initData reads the intent extras, hides the action bar for ads,
 * configures the web view, loads the page and saves a read record for the item. Each click first
 * checks for a stored UserInfo row and opens LoginActivity when none exists. A like goes through
 * CommentPresenter; its agreeComplete callback hides the dialog and reloads the page.
 */
package dan.dong.ribao.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.HasReadNesInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.presenter.CommentPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.ContentWebView;
import dan.dong.ribao.ui.widget.ProgressWebView;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.MyLog;

import java.util.List;

import org.kymjs.kjframe.KJDB;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements ContentWebView {

	@InjectView(R.id.webview)
	ProgressWebView webView;

    @InjectView(R.id.operatelayout)
    RelativeLayout operatelayout;

	/**
	 * The news id from the "contentid" extra, defaulting to 0. It keys the read record and is
	 * passed to the comment list and to getContentID.
	 */
	int contentId;

	/**
	 * These empty defaults last only until initData, because getStringExtra returns null for an
	 * extra that is absent.
	 */
	String clickUrl = "";
	String shareUrl = "";
	String title = "";
	String remark = "";
	String iconUrl = "";
	/**
	 * True for advertisements, which hide operatelayout and so offer no comment, like or share
	 * actions.
	 */
	boolean ad = false;
	CommentPresenter mBasePresenter;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void initData() {
		super.initData();
		clickUrl = getIntent().getStringExtra("clickurl");
		shareUrl = getIntent().getStringExtra("shareurl");
		contentId = getIntent().getIntExtra("contentid", 0);
		iconUrl = getIntent().getStringExtra("iconurl");
		title = getIntent().getStringExtra("title");
		remark = getIntent().getStringExtra("remark");
		ad = getIntent().getBooleanExtra("isad",false);
        if(ad){
            operatelayout.setVisibility(View.GONE);
        }else{
            operatelayout.setVisibility(View.VISIBLE);
        }
		initWebView();
		// Makes the web view visible whenever a page finishes loading, including pages reached by
		// links or by going back.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.setVisibility(View.VISIBLE);
			}

		});


		if (!TextUtils.isEmpty(clickUrl)) {
			MyLog.i("WebViewActivity", "clickUrl == " + clickUrl);
			// A relative path is made absolute. For example, "news/12.html" loads
			// Config.MAIN_WEB_URL + "news/12.html". A "https" link also matches the "http" prefix
			// and loads unchanged.
			if (clickUrl.startsWith("http"))
				webView.loadUrl(clickUrl);
			else
				webView.loadUrl(Config.MAIN_WEB_URL + clickUrl);
		}

		// remember this news item as read
		HasReadNesInfo readNesInfo = new HasReadNesInfo(contentId);
		KJDB kjdb = KJDB.create();
		// Saves a record only if none exists yet for this newsId, so opening the same item again
		// adds no duplicate row.
		List<HasReadNesInfo> readNesInfoList = kjdb.findAllByWhere(HasReadNesInfo.class, "newsId=" + contentId);
		if (readNesInfoList == null || readNesInfoList.size() == 0) {
			kjdb.save(readNesInfo);
		}

	}

	@SuppressWarnings("ResourceType")
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		webView.setBackgroundColor(Color.TRANSPARENT);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setDisplayZoomControls(false);


		SharedPreferences sharedPreferences = getSharedPreferences("textsizefrom", Context.MODE_PRIVATE);
		// The stored size code maps to a text zoom: "1" gives 90%, "2" (the default) 120%, "3"
		// 140% and "4" 160%. Any other value keeps the WebView's own default zoom.
		String textsize = sharedPreferences.getString("textsize", "2");
		if (textsize.equals("1")) {
			settings.setTextZoom(90);
		} else if (textsize.equals("2")) {
			settings.setTextZoom(120);
		} else if (textsize.equals("3")) {
			settings.setTextZoom(140);
		} else if (textsize.equals("4")) {
			settings.setTextZoom(160);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back through the page history first. The activity handles the key
		// only when there is no history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTitleLeftBtnClick(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onTitleLeftBtnClick(v);
		}
	}

	/**
	 * Builds the share sheet by adding Config.MAIN_WEB_URL in front of shareUrl for the links, and
	 * Config.MAIN_PIC_URL in front of iconUrl for the image.
	 */
	private void showShare() {
		//shareurl 不全，在加上域名
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(Config.MAIN_WEB_URL + shareUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("悦读丹东，乐享生活");
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(Config.MAIN_WEB_URL + shareUrl);
		oks.setExecuteUrl(Config.MAIN_WEB_URL + shareUrl);

		// setImageUrl 是网络图片路径
		oks.setImageUrl(Config.MAIN_PIC_URL + iconUrl);
		// 启动分享GUI
		oks.show(this);

	}


	@OnClick({R.id.tocomment_tv, R.id.agress_iv,R.id.share_btn})
	public void onClick(View view) {
		// Any stored UserInfo row counts as logged in. The query runs on every click, even for
		// share, which does not use the result.
		KJDB kjdb = KJDB.create();
		List<UserInfo> list = kjdb.findAll(UserInfo.class);
		switch (view.getId()) {
		case R.id.tocomment_tv:// 评论

			if (list == null || list.size() <= 0) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(this, NewCommentListActivity.class);
			intent.putExtra("contentid", contentId);
			startActivity(intent);

			break;
			case R.id.share_btn:
				showShare();
				break;
		case R.id.agress_iv: // 赞
			if (list == null || list.size() <= 0) {
				Intent loginintent = new Intent(this, LoginActivity.class);
				startActivity(loginintent);
				return;
			}

			// A new presenter is created for each like. The submit dialog opened here is closed in
			// agreeComplete.
			mBasePresenter = new CommentPresenter(this, this);
			mBasePresenter.addLike();

			showSubmitDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void agreeComplete() {
		hideSubmitDialog();
		// Reloads the page after a like by the same URL rule as initData. The null check is needed
		// because clickUrl may be null when the extra was absent.
		if (clickUrl != null && clickUrl.startsWith("http"))
			webView.loadUrl(clickUrl);
		else if (!TextUtils.isEmpty(clickUrl))
			webView.loadUrl(Config.MAIN_WEB_URL + clickUrl);
	}

	@Override
	public int getContentID() {
		return contentId;
	}
}
