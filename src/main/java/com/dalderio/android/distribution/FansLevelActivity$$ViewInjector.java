/*
 * Binds FansLevelActivity's six view fields to the views with matching ids in its layout, and
 * clears them again on reset.
 */
package com.dalderio.android.distribution;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class FansLevelActivity$$ViewInjector<T extends com.dalderio.android.distribution.FansLevelActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if the id is missing from source, and
   * castView checks the view type before the assignment. A layout change that drops or retypes any
   * of these ids therefore breaks injection here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'"), R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_consume_number_level, "field 'mLevelConsume'"), R.id.tv_consume_number_level, "field 'mLevelConsume'");
    target.mLevelConsume = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_gmv_number_level, "field 'mLevelGmv'"), R.id.tv_gmv_number_level, "field 'mLevelGmv'");
    target.mLevelGmv = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_level_factor, "field 'mLevelFactor'"), R.id.tv_level_factor, "field 'mLevelFactor'");
    target.mLevelFactor = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tl_frament, "field 'mViewPager'"), R.id.tl_frament, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'"), R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (android.support.design.widget.TabLayout) view;
  }

  /**
   * Nulls every injected field so the activity keeps no references to its views after reset; this
   * list must stay in step with inject.
   */
  @Override public void reset(T target) {
    target.mMainLayout = null;
    target.mLevelConsume = null;
    target.mLevelGmv = null;
    target.mLevelFactor = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
