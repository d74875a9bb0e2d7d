/*
 * Shows a sliding tab bar over a pager of item lists. onCreate must inject views before it touches
 * the pager and tabs. It must also load titles before attaching the adapter, because the adapter's
 * count and page titles read them.
 */
package com.dalderio.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.widget.SlidingTabLayout;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemSelectActivity extends MomosoActivity {
    public static final String TAG = ItemSelectActivity.class.getSimpleName();
    SlidingTabLayout tabLayout;
    ViewPager pager;

    String[] titles;
    private ItemSelectActivity$ItemPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_select_2);
        ButterKnife.inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.item_select_activity_text));
        titles = getResources().getStringArray(R.array.titles);
        // With three titles, a limit of 2 keeps every page alive from any position.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new ItemSelectActivity$ItemPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(R.layout.activity_item_select, R.id.view_item_select_activity);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.item_detail_activity_color));
        tabLayout.setViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the injected view references once the activity is destroyed.
        ButterKnife.reset(this);
    }
}
