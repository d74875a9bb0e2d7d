/*
 * Shows two ItemChooseFragment pages under sliding tabs in a swipe-back activity that has no
 * presenter. onCreate adds a toolbar with a fixed title to the main container, then attaches a
 * two-page FragmentPagerAdapter to the pager and links the tabs to it. The page titles come from
 * the brand_pager_title string array.
 */
package com.dalderio.android.favors;

import com.dalderio.android.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.widget.layout.SlidingTabLayout;

public class ItemChooseActivity extends AbsSwipeBackActivity<ActivityPresenter> {

    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.main_container)
    LinearLayout mMainContainer;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_item_choose;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new iOSStyleToolbarInjector
                .Builder()
                .setTitle("选择商品")
                .createIn(mMainContainer);

        setupViewPager();
    }

    private void setupViewPager() {
        PagerAdapter adapter = new PagerAdapter(this, getSupportFragmentManager());
        mPager.setAdapter(adapter);
        // The tabs are linked after the adapter is set, so the tab strip can read the page count
        // and titles from the pager.
        mTabs.setViewPager(mPager);
    }

    static class PagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public PagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            titles = context.getResources().getStringArray(R.array.brand_pager_title);
        }

        /**
         * Page 0 gets an ItemChooseFragment created with true and page 1 one created with false.
         * FragmentPagerAdapter calls this only when it does not already hold a fragment for that
         * page.
         */
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? ItemChooseFragment.newInstance(true) :
                    ItemChooseFragment.newInstance(false);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the resource array directly, so the array must hold at least getCount()
            // titles.
            return titles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
