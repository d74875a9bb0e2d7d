/*
 * Binds the activity's container, tab strip and pager to their layout ids, failing when a required
 * view is missing or has another type. reset clears the three fields again.
 */
package com.dalderio.android.hybrid;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class LightningPagerActivity$$ViewInjector<T extends LightningPagerActivity> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
        target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    }

    /**
     * Nulls the fields so the activity no longer refers to the unbound views.
     */
    @Override public void reset(T target) {
        target.mContainer = null;
        target.mTabLayout = null;
        target.mPager = null;
    }
}
