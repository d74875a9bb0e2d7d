package com.dalderio.android.fragment.featrue;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Binds the tab strip and pager from the inflated view. reset nulls both so nothing holds the view
 * after onDestroyView.
 */
public class HomeFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.HomeFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.HomeFragment target, Object source) {
    target.tabs = (PagerSlidingTabStrip) finder.findRequiredView(source, 2131689636, "field 'mTabs'");
    target.pager = (ViewPager) finder.findRequiredView(source, 2131689637, "field 'mPager'");
  }

  @Override public void reset(com.dalderio.android.fragment.featrue.HomeFragment target) {
    target.tabs = null;
    target.pager = null;
  }
}
