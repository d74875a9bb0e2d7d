package com.dalderio.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.widget.SlidingTabLayout;

import butterknife.ButterKnife;

/**
 * Three-tab item picker. The length of the titles array sets the page count.
 */
public class ItemSelectActivity extends MomosoActivity {
    public static final String TAG = ItemSelectActivity.class.getSimpleName();
    SlidingTabLayout tabLayout;
    ViewPager pager;

    String[] titles;
    private ItemSelectActivity$ItemPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130969636);
        ButterKnife.inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(2131231809));
        titles = getResources().getStringArray(2131559424);
        // With three tabs, a limit of 2 keeps every page alive from any tab, so switching never
        // rebuilds one.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new ItemSelectActivity$ItemPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(2130969611, 2131690545);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(2131624961));
        tabLayout.setViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected views once the activity is destroyed.
        ButterKnife.reset(this);
    }
}
