/*
 * Fills the item select screen's tab layout and pager from views found by id under source, both
 * required, and nulls them in reset, which onDestroy triggers.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ItemSelectActivity$$ViewInjector implements ButterKnife.Injector<ItemSelectActivity> {
    @Override public void inject(ButterKnife.Finder finder, final ItemSelectActivity target, Object source) {
        target.tabLayout = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.pager = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    }

    @Override public void reset(ItemSelectActivity target) {
        target.tabLayout = null;
        target.pager = null;
    }
}
