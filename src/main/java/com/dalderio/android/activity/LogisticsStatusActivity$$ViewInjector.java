/*
 * Binds the view pager and tab strip of LogisticsStatusActivity by id. reset nulls both, as onStop
 * does before onRestart binds them again.
 */
package com.dalderio.android.activity;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class LogisticsStatusActivity$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.LogisticsStatusActivity> {

  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.activity.LogisticsStatusActivity target, Object source) {
    target.viewPager = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.tabLayout = finder.findRequiredView(source, R.id.indicator, "field 'mTabLayout'");
  }

  @Override public void reset(com.dalderio.android.activity.LogisticsStatusActivity target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
