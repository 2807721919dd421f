/*
 * Shows a set of pictures as a swipeable pager under a scrollable caption that reads
 * position/total followed by the picture's remark. initData reads the content id and the share
 * details from the launching intent and asks NewsPresenter for the detail. getPicSuccess fills the
 * url and remark lists, builds the adapter and sets the first caption, and after that page changes
 * update the caption. The comment and like buttons need a stored UserInfo and open the login
 * screen when there is none.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.ShowImageAdapter;
import dan.dong.ribao.model.entity.PicNewsResponse;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.presenter.CommentPresenter;
import dan.dong.ribao.presenter.NewsPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.ContentWebView;
import dan.dong.ribao.ui.views.NewPicView;
import dan.dong.ribao.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

public class ImageShowAndDesActivity extends BaseActivity implements
        ContentWebView, NewPicView {
    private ViewPager mViewPager;
    private int mCurrentPosition;
    /**
     * imageUrls and imageDescs are parallel: index i of each comes from the same PictureInfo, so
     * the caption for page i is imageDescs.get(i).
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> imageDescs = new ArrayList<String>();
    ShowImageAdapter mShowImageAdapter;
    private TextView desc_tv;
    int contentId;
    /** 超级链接地址 */
    String clickUrl = "";
    String title="",remark="";
    String iconUrl="";
    @Override
    public void initWidget() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        desc_tv = (TextView) findViewById(R.id.desc_tv);
        // Lets a long remark scroll inside the caption view instead of being cut off.
        desc_tv.setMovementMethod(new ScrollingMovementMethod());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setIndicateIcon(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {
        // 实例化图片地址和描述列表
        imageUrls = new ArrayList<String>();
        imageDescs = new ArrayList<String>();
        // 定义位置
        mCurrentPosition = getIntent().getIntExtra("position", 0);
        clickUrl = getIntent().getStringExtra("clickurl");
        // The content id arrives as a string extra and is parsed to an int; it is later returned
        // by getContentID and passed on to the comment list screen.
        contentId=Integer.parseInt(getIntent().getStringExtra("contentid"));
        iconUrl=getIntent().getStringExtra("iconurl");
        title=getIntent().getStringExtra("title");
        remark=getIntent().getStringExtra("remark");
        getInfodetail();

    }

    // 图片描述改变
    private void setIndicateIcon(int position) {
        // The position is zero-based, so for position 2 with five remarks the text reads 3/5
        // followed by the remark at index 2.
        desc_tv.setText((position + 1) + "/" + imageDescs.size() + " "
                + imageDescs.get(position));
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_imageshowanddesc);
    }

    @OnClick({ R.id.tocomment_tv, R.id.agress_iv, R.id.share_btn })
    @Override
    public void onClick(View v) {
        // The user counts as logged in when the local KJDB store holds any UserInfo row; the store
        // is read on every click, including share, which does not use it.
        KJDB kjdb = KJDB.create();
        List<UserInfo> list = kjdb.findAll(UserInfo.class);
        switch (v.getId()) {
		case R.id.tocomment_tv:
			if (list != null && list.size() > 0) {
				Intent mIntent = new Intent(this, NewCommentListActivity.class);
				mIntent.putExtra("contentid", contentId);
				startActivity(mIntent);
			} else {
				Intent mIntent = new Intent(this, LoginActivity.class);
				startActivity(mIntent);
			}
			break;
		case R.id.agress_iv:
			if (list != null && list.size() > 0) {
				// A new CommentPresenter is made for each like, and the loading dialog shown here
				// is hidden again in agreeComplete.
				CommentPresenter mBasePresenter = new CommentPresenter(this, this);
	            mBasePresenter.addLike();
	            showSubmitDialog();
			} else {
				Intent mIntent = new Intent(this, LoginActivity.class);
				startActivity(mIntent);
			}

			break;
		case R.id.share_btn:
			showShare();
			break;
		default:
			break;
		}
    }
    /**
     * 分享内容
     * */
    private void showShare() {
    	ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// The same share path is appended to Config.MAIN_WEB_URL for the title link, the page url
		// and the execute url, while the image uses iconUrl under Config.MAIN_PIC_URL.
		String shareUrl=this.getIntent().getStringExtra("shareurl"); 
		// 分享标题
		oks.setTitle(title);
		// 标题的网络链接
		oks.setTitleUrl(Config.MAIN_WEB_URL + shareUrl);
		// 分享文本
		oks.setText("悦读丹东，乐享生活");
		oks.setUrl(Config.MAIN_WEB_URL + shareUrl);
		oks.setExecuteUrl(Config.MAIN_WEB_URL+ shareUrl);
		oks.setImageUrl(Config.MAIN_PIC_URL + iconUrl);
		// 启动分享GUI
		oks.show(this);
    }

    @Override
    public void agreeComplete() {
        hideSubmitDialog();
    }

    public void getInfodetail() {
        NewsPresenter newsPresenter = new NewsPresenter(this, this);
        newsPresenter.getInfodetail(contentId);
    }

    @Override
    public int getContentID() {
        return contentId;
    }

    @Override
    public void getPicSuccess(PicNewsResponse.InfoDetail infoDetail) {
        for (PictureInfo pictureinfo : infoDetail.getPictureList()) {
            imageUrls.add(pictureinfo.getPicUrl());
            imageDescs.add(pictureinfo.getRemark());
        }
        // Tapping a picture in the adapter closes this screen.
        mShowImageAdapter = new ShowImageAdapter(this, imageUrls,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowAndDesActivity.this.finish();
                    }
                }, false);
        if (imageUrls == null || imageUrls.size() > 0) {
            // The caption for page 0 is written here, because onPageSelected only fires when the
            // page changes.
            desc_tv.setText("1/" + imageDescs.size() + " " + imageDescs.get(0));
        }
        mViewPager.setAdapter(mShowImageAdapter);
    }
}
