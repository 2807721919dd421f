package dan.dong.ribao.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的适配器 over the given fragment instances: a page's fragment is added into the pager
 * when the page is needed and detached when it is dropped.
 */
public class FragmentViewPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<? extends Fragment> mFragments;
    /**
     * Collects every add, attach and detach until finishUpdate commits them as one transaction. It
     * is null when nothing is pending.
     */
    private FragmentTransaction mCurTransaction;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
                                    List<? extends Fragment> fragments) {
        mFragmentManager = fragmentManager;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = mFragments.get(position);
        // A dropped page is only detached, so attach brings back the same fragment with its state.
        // add runs only the first time a fragment is shown.
        if (fragment.isDetached()) {
            mCurTransaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            mCurTransaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach, not remove: the fragment stays in the FragmentManager and only its view is torn
        // down.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit goes through even after the state is saved, instead of throwing.
            // executePendingTransactions then runs it at once, so the fragments' views exist when
            // isViewFromObject is asked.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches only once the transaction has run and the fragment has created its view.
        return ((Fragment) object).getView() == view;
    }
}
