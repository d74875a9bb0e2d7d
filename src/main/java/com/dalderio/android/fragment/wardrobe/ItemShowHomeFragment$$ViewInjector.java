/*
 * Finds the fragment's six views by id in the source and stores them in its fields, and reset sets
 * the same six fields back to null. Each lookup uses findRequiredView, which fails with the quoted
 * field name when the id is not in the layout. inject has to run before the fragment reads any of
 * these fields.
 */
package com.dalderio.android.fragment.wardrobe;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the toolbar, the avatar, the two radio tabs with their group and the pager they drive.
 */
public class ItemShowHomeFragment$$ViewInjector<T extends ItemShowHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.mToolbar = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.myAvatar = finder.findRequiredView(source, R.id.wardrobe_my_avatar, "field 'myAvatar'");
    target.mTabGroup = finder.findRequiredView(source, R.id.home_tab, "field 'mTabGroup'");
    target.mViewPager = finder.findRequiredView(source, R.id.home_view_pager, "field 'mViewPager'");
    target.mTabCircle = finder.findRequiredView(source, R.id.wardrobe_tab_circle, "field 'mTabCircle'");
    target.mTabSelected = finder.findRequiredView(source, R.id.wardrobe_tab_selected, "field 'mTabSelected'");
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds views from the old
   * hierarchy.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.myAvatar = null;
    target.mTabGroup = null;
    target.mViewPager = null;
    target.mTabCircle = null;
    target.mTabSelected = null;
  }
}
