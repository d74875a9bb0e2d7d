/*
 * Keeps the pager in step with the tab strip by scrolling, with animation, to the position of the
 * chosen tab. Unselecting or reselecting a tab does nothing.
 */
package com.dalderio.android.settings.advance;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * Kept so the activity's injected pager can be reached when a tab is selected.
     */
    final AdvancedSettingsActivity activity;

    public TabSelectedListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // viewPager attached on tabLayout
        activity.mViewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
