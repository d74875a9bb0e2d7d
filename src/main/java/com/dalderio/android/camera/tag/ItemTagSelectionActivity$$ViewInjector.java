/*
 * Binds the activity's tab strip and view pager fields to views looked up by id in the source. The
 * finder reports a missing view by its field name. Reset clears both fields again.
 */
package com.dalderio.android.camera.tag;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ItemTagSelectionActivity$$ViewInjector<T extends ItemTagSelectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_content, "field 'mViewPager'");
  }

  /**
   * Drops both view references so the activity no longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
