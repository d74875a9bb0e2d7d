/*
 * Connects FilterActivity's tab strip and pager fields to their views in source, and reset sets
 * both back to null.
 */
package com.dalderio.android.activity;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class FilterActivity$$ViewInjector implements ButterKnife.Injector<FilterActivity> {
    @Override public void inject(ButterKnife.Finder finder, final FilterActivity target, Object source) {
        target.tabs = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.pager = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    }

    @Override public void reset(FilterActivity target) {
        target.tabs = null;
        target.pager = null;
    }
}
