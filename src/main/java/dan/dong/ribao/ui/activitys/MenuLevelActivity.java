/*
 * Shows one level of a menu tree. The MenuInfo passed in the intent supplies the title and the
 * parent id, and MenuPresenter loads its children, hands back an adapter through
 * setRecyclerAdapter and reports through isLastLevel whether they are leaves. Leaves appear as a
 * searchable vertical list and open ContentActivity. Other levels use a three-column grid and open
 * another MenuLevelActivity for the tapped item, so the screen repeats at each depth.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.MenuAdapter;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.presenter.MenuPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.MenuLevelView;
import dan.dong.ribao.ui.widget.DividerGridItemDecoration;
import dan.dong.ribao.ui.widget.ListItemDecoration;
import dan.dong.ribao.ui.widget.SearchEditText;

public class MenuLevelActivity extends BaseActivity implements MenuLevelView,
		MenuAdapter.ItemClickListener {
	MenuPresenter menuPresenter;
	/**
	 * Id of the menu whose children are shown, which also scopes the search request.
	 */
	int pid;
	@InjectView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	MenuAdapter mMenuAdapter;
	@InjectView(R.id.search_et)
	SearchEditText searchEt;
	private boolean isLastLevel;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_searchrecyclerview);
	}

	@Override
	public void initData() {
		super.initData();
		MenuInfo menuInfo = getIntent().getParcelableExtra("menuinfo");
		pid = menuInfo.getId();
		menuPresenter = new MenuPresenter(this, this, this);
		mTitle.setMiddleTitleText(menuInfo.getName());
		menuPresenter.loadDatas(menuInfo);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		searchEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
			@Override
			public void onSearchClick(View v) {
				EditText tv = (EditText) v;
				// Pressing search asks the presenter to search within pid, while typing only
				// filters the adapter's current items.
				menuPresenter.searchDatas(pid, tv.getText().toString());
			}
		});
		searchEt.setOnTextChangeListener(new SearchEditText.OnTextChangeListener() {

			@Override
			public void onTextChangeListener(View v) {
				EditText tv = (EditText) v;
				// Typing before the adapter arrives is ignored, since there is nothing to filter
				// yet.
				if (mMenuAdapter != null) {
					// 进行自动过滤查询
					mMenuAdapter.getFilter().filter(tv.getText().toString());
				}
			}
		});
	}

	@Override
	public void menuItemClick(MenuInfo mInfo) {
		Intent mIntent;
        // isLastLevel must be reported before a tap; until then it holds false and a tap opens
        // another menu level.
        if (isLastLevel)
        {
            mIntent = new Intent(this, ContentActivity.class);
        }
        else {
            mIntent = new Intent(this, MenuLevelActivity.class);
        }
        mIntent.putExtra("menuinfo", mInfo);
        startActivity(mIntent);
	}

	@Override
	public void setRecyclerAdapter(RecyclerView.Adapter mAdapter) {
		// The adapter must be a MenuAdapter, because it is kept for the text filter.
		mMenuAdapter=(MenuAdapter)mAdapter;
		mRecyclerView.setAdapter(mMenuAdapter);

	}

	@Override
	public void cancelRecyclerLoad() {

	}

	@Override
	public void onItemClick(String clickUrl) {

	}

	@Override
	public void isLastLevel(boolean isLastLevel) {
		this.isLastLevel=isLastLevel;
		if(isLastLevel){
			searchEt.setVisibility(View.VISIBLE);
			LinearLayoutManager layoutManager=new LinearLayoutManager(this);
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.addItemDecoration(new 
					ListItemDecoration(this, LinearLayoutManager.VERTICAL));
		}else{
			mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
			// Non-leaf levels are laid out three items per row.
			mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		}
	}
}
