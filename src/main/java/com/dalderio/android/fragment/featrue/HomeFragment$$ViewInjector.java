package com.dalderio.android.fragment.featrue;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Binds the tab strip and pager from the inflated view. reset nulls both so nothing holds the view
 * after onDestroyView.
 */
public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.HomeFragment target, Object source) {
    target.tabs = (PagerSlidingTabStrip) finder.a(source, 2131493139, "field 'mTabs'");
    target.pager = (ViewPager) finder.a(source, 2131493019, "field 'mPager'");
  }

  public static void reset(com.dalderio.android.fragment.featrue.HomeFragment target) {
    target.tabs = null;
    target.pager = null;
  }
}
