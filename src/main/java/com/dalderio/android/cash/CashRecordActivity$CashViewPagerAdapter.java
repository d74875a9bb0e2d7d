package com.dalderio.android.cash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.dalderio.android.R;

import com.dalderio.android.cash.fragment.CashRecordFragment;

/**
 * Feeds the record screen's ViewPager four CashRecordFragment pages and their tab titles. Both
 * arrays are built once in the constructor, so a title's index matches its fragment's index.
 */
class CashRecordActivity$CashViewPagerAdapter extends FragmentStatePagerAdapter {
    private CashRecordFragment[] fragments;
    final CashRecordActivity activity;
    String[] pageTitles;

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    public CashRecordActivity$CashViewPagerAdapter(CashRecordActivity activity, FragmentManager fm) {
        super(fm);
        // activity must be set before the init calls, because they read strings through its
        // context.
        this.activity = activity;
        initPageTitles();
        initFragments();
    }

    private void initPageTitles() {
        pageTitles = new String[4];
        pageTitles[0] = activity.getContext().getString(R.string.cash_tab_commit);
        pageTitles[1] = activity.getContext().getString(R.string.cash_tab_done);
        pageTitles[2] = activity.getContext().getString(R.string.cash_tab_invalid);
        pageTitles[3] = activity.getContext().getString(R.string.cash_tab_history);
    }

    private void initFragments() {
        fragments = new CashRecordFragment[4];
        for (int i = 0; i < 4; i++) {
            fragments[i] = new CashRecordFragment();
            Bundle bundle = new Bundle();
            // Page i gets fragment_type i, from 0 to 3, in the same order as the titles.
            bundle.putInt("fragment_type", i);
            fragments[i].setArguments(bundle);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance created in the constructor each time instead of building a new
        // fragment.
        return fragments[position];
    }

    @Override
    public int getCount() {
        // This is 4, the same as the number of titles.
        return fragments.length;
    }
}
