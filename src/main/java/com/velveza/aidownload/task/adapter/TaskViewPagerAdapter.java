/*
 * Builds the four task tabs by position from FragmentConfig constants, with any position not
 * matched falling to DownloadFragment. It keeps a position-to-fragment map of live pages for
 * getRegisteredFragment. It also follows the page made current before its view exists:
 * setPrimaryItem records that page, and finishUpdate re-sends its visible hint once the pager's
 * transaction has given it a view.
 */
package com.velveza.aidownload.task.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velveza.aidownload.R;
import com.velveza.aidownload.task.fragment.ActiveFragment;
import com.velveza.aidownload.task.fragment.CompleteFragment;
import com.velveza.aidownload.task.fragment.DownloadFragment;
import com.velveza.aidownload.task.fragment.InactiveFragment;
import com.velveza.aidownload.utils.FragmentConfig;

/**
 * The four task tabs: downloading, complete, active, inactive. The pages keep using
 * setUserVisibleHint to start and stop their polling.
 */
public class TaskViewPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    /**
     * Filled in instantiateItem and emptied in destroyItem. getRegisteredFragment therefore
     * returns null for a position whose page is not currently instantiated.
     */
    private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();
    /**
     * Holds at most one page. It is set in setPrimaryItem and cleared in finishUpdate once that
     * page has a view. If another page qualifies before then, it replaces the earlier one.
     */
    private Fragment mHintedBeforeView;

    public TaskViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case FragmentConfig.FCOMPLETE:
                return new CompleteFragment(mContext);
            case FragmentConfig.FACTIVE:
                return new ActiveFragment(mContext);
            case FragmentConfig.FINACTIVE:
                return new InactiveFragment(mContext);
            default:
                return new DownloadFragment(mContext);
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case FragmentConfig.FCOMPLETE:
                return mContext.getString(R.string.complete);
            case FragmentConfig.FACTIVE:
                return mContext.getString(R.string.active);
            case FragmentConfig.FINACTIVE:
                return mContext.getString(R.string.inactive);
            default:
                return mContext.getString(R.string.downloading);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Registering here rather than in getItem also catches a fragment that the FragmentManager
        // already holds, such as one restored after recreation, for which getItem is not called.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a page with no view whose hint is still false is recorded. The super call below
        // then sets its hint to true, before the page could act on it.
        if (fragment.getView() == null && !fragment.getUserVisibleHint()) {
            mHintedBeforeView = fragment;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * A page loads and listens only when told it is visible after its view exists; the page that
     * is current when the pager is first filled is told before, so it is told again here.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        // The super call runs first because it commits the pending fragment transaction, which is
        // what can give the recorded page its view.
        super.finishUpdate(container);
        Fragment fragment = mHintedBeforeView;
        if (fragment != null && fragment.getView() != null) {
            mHintedBeforeView = null;
            // Setting false first makes the next call a change from hidden to visible, rather than
            // a repeat of the value already set.
            fragment.setUserVisibleHint(false);
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the super call, so the map never hands out a fragment that is being torn
        // down.
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }
}
