/*
 * Hosts a horizontal tab strip above a ViewPager of ChildFragment pages, one page per menu entry.
 * initData gives the strip its layout manager and asks a HomePresenter to load. The results arrive
 * through setRecyclerAdapter, which installs the tab adapter with this fragment as click listener,
 * and through initViewPaper, which builds the pages. A tab click moves the pager, and a page
 * change scrolls the strip and marks the matching tab, so tab and page positions are used as the
 * same index. changeModel recolours the strip and forwards the switch to every page.
 */
package dan.dong.ribao.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.FragmentViewPagerAdapter;
import dan.dong.ribao.adapters.TopTabAdapter;
import dan.dong.ribao.model.ListViewItemClickListener;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.presenter.HomePresenter;
import dan.dong.ribao.ui.common.BaseFragment;
import dan.dong.ribao.ui.views.HomeView;
import dan.dong.ribao.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements ListViewItemClickListener<MenuInfo>, HomeView {


    @InjectView(R.id.menurecyclerview)
    RecyclerView mMenuRecyclerview;
    TopTabAdapter topTabAdapter;
    HomePresenter mPresenter;
    LinearLayoutManager mLayoutManager;
    @InjectView(R.id.viewpaper)
    ViewPager viewpaper;
    FragmentViewPagerAdapter pagerAdapter;
    /**
     * Pages built by the latest initViewPaper call, in menu order, kept so changeModel can reach
     * each page.
     */
    List<ChildFragment> fragments;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_home2, null, false);
    }

    @Override
    public void initData() {
        super.initData();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMenuRecyclerview.setLayoutManager(mLayoutManager);
        mPresenter = new HomePresenter(getActivity(), this);
        mPresenter.loadData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        viewpaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls the strip so the tab for the selected page is shown, then marks that
                // tab; this relies on topTabAdapter already being set.
                mLayoutManager.scrollToPosition(position);
                topTabAdapter.setItemSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void itemClick(int position, MenuInfo menuInfo) {
        viewpaper.setCurrentItem(position);
    }

    @Override
    public void showUpdateAppDialog(String downurl) {
        UpdateManager updateManager = new UpdateManager(getActivity(), downurl);
        updateManager.showNoticeDialog();
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        topTabAdapter = (TopTabAdapter) adapter;
        topTabAdapter.setItemClickListener(this);
        mMenuRecyclerview.setAdapter(topTabAdapter);
    }

    @Override
    public void cancelRecyclerLoad() {

    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void initViewPaper(List<MenuInfo> list) {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            pagerAdapter.notifyDataSetChanged();
        }
        // Each call starts a fresh page list and a new pager adapter. For example, a menu of three
        // entries gives pages 0 to 2, each carrying its entry's id under "channelid" for
        // ChildFragment.onAttach.
        fragments = new ArrayList<>();
        for (MenuInfo menuInfo : list) {
            ChildFragment fragment = new ChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channelid", menuInfo.getId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), viewpaper, fragments);
        viewpaper.setAdapter(pagerAdapter);
    }

    public void changeModel() {
        mMenuRecyclerview.setBackgroundColor(getResources().getColor(R.color.background_color));
        if (fragments != null) {
            for (ChildFragment fragment : fragments) {
                // Pages whose adapter or list is not ready skip the update themselves.
                fragment.changeModel();
            }
        }
        // The tab adapter is set when initData makes the presenter, before the menu starts loading.
        topTabAdapter.notifyDataSetChanged();
    }
}
