/*
 * Two-tab screen that swaps a CanReceiveFragment and an AlreadyReceiveFragment in the content_fl
 * container and slides an underline image beneath the selected tab. initData calls initView, which
 * reads the screen width, crops the underline to half that width, computes its two resting offsets
 * and shows the first tab. A click on either tab layout resets both labels to the normal colour,
 * highlights the chosen one, moves the underline with a translate Matrix and switches fragments.
 * Both fragments are created once in initView and reused on every switch.
 */
package dan.dong.ribao.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.TopTabAdapter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.fragments.AlreadyReceiveFragment;
import dan.dong.ribao.ui.fragments.CanReceiveFragment;

public class BaoLiaoChiActivity extends BaseActivity implements View.OnClickListener {

	TopTabAdapter topTabAdapter ;
	@Override
	public void setRootView() {

		setContentView(R.layout.activity_baoliaochi);


	}



	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}
	private LinearLayout tabOneLL, tabTwoLL;// 两个tab布局器

	private int tabLineStartPoint; // tabLine动画的开始点

	private DisplayMetrics mDisplayMetrics = new DisplayMetrics(); // 窗口信息

	/**
	 * Half the screen width in pixels. It is static, so all instances share it, and each initView
	 * recomputes it.
	 */
	private static int tabWith;

	/**
	 * Holds the starting translation applied in initView; onClick builds a fresh Matrix instead of
	 * reusing this one.
	 */
	private Matrix matrix;

	private int paddingRight;

	private TextView tabOneTv, tabTwoTv;

	private int tabLineEndPoint; // 底下那个tab动画的结束点

	private CanReceiveFragment tabOneFragment;// 第一个tab的fragment

	private AlreadyReceiveFragment tabTwoFragment;// 第二个tab的fragment

	private LinearLayout tabOneTvLL;
	private ImageView tabLine;
private ImageView mask_iv;

	@Override
	public void initData() {
		super.initData();
		initView();



	}

	/**
	 * 初始化view
	 */
	private void initView() {
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Each tab takes half the width; for example, a 1080 px wide screen gives tabWith 540.
		tabWith = mDisplayMetrics.widthPixels / 2;
		tabOneTvLL = (LinearLayout) findViewById(R.id.new_order_tx_ll);
		tabOneLL = (LinearLayout) findViewById(R.id.new_order_ll);
		tabOneLL.setOnClickListener(this);
		tabTwoLL = (LinearLayout) findViewById(R.id.history_order_ll);
		tabTwoLL.setOnClickListener(this);
		tabOneTv = (TextView) findViewById(R.id.new_order_tx);
		tabTwoTv = (TextView) findViewById(R.id.history_order_tx);
		tabLine = (ImageView) findViewById(R.id.tabLine);

		// Measures the label and its wrapper with no size limits, before the first layout pass has
		// run.
		int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
		tabOneTv.measure(width, height);
		tabOneTvLL.measure(width, height);
		paddingRight = tabOneTvLL.getPaddingRight();
		// With a width of 1080, tabWith 540 and padding 20, the start point is 540 - 560 = -20 and
		// the end point is 540 + 20 = 560.
		tabLineStartPoint = mDisplayMetrics.widthPixels / 2 - (tabWith + paddingRight);
		tabLineEndPoint = mDisplayMetrics.widthPixels / 2 + paddingRight;

		///底部线长的修改
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tab_line_meitu_1);
		// Crops the decoded drawable to one tab width and the line height; createBitmap throws if
		// the source image is smaller than that area.
		Bitmap subBitmap = Bitmap.createBitmap(bitmap, 0, 0, tabWith,
                getResources().getDimensionPixelSize(
                        R.dimen.tab_line_height));
		tabLine.setImageBitmap(subBitmap);
		matrix = new Matrix();
		// Starts the underline under the first tab, matching the fragment shown just below.
		matrix.setTranslate(tabLineStartPoint, 0);
		tabLine.setImageMatrix(matrix);
		tabOneFragment = new CanReceiveFragment();
		tabTwoFragment = new AlreadyReceiveFragment();
		// The first tab's fragment is shown on entry without a click, so its label keeps the
		// colour set by the layout until a tab is tapped.
		changeFragment(R.id.content_fl, tabOneFragment);


	}

	@Override
	public void onClick(View v) {
		// Both labels are reset first so that only the clicked tab ends up blue.
		tabOneTv.setTextColor(getResources().getColor(R.color.text_color));
		tabTwoTv.setTextColor(getResources().getColor(R.color.text_color));
		// A new matrix is built on each click, so the translation is absolute rather than added to
		// the previous position.
		Matrix matrix = new Matrix();
		switch (v.getId()) {
		case R.id.new_order_ll:
			matrix.setTranslate(tabLineStartPoint, 0);
			tabOneTv.setTextColor(getResources().getColor(R.color.blue));
			changeFragment(R.id.content_fl, tabOneFragment);
			break;
		case R.id.history_order_ll:

			matrix.setTranslate(tabLineEndPoint, 0);
			tabTwoTv.setTextColor(getResources().getColor(R.color.blue));
			changeFragment(R.id.content_fl, tabTwoFragment);
			break;
		}
		// Applied after the switch so the underline moves in the same step as the fragment change.
		tabLine.setImageMatrix(matrix);
	}

}
