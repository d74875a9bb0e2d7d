package com.dalderio.android.brand;

import butterknife.ButterKnife;

/**
 * Binds the three view fields of AllBrandFragment by resource id. The quoted field name identifies
 * which field each id is for.
 */
public class AllBrandFragment$$ViewInjector<T extends AllBrandFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mSectionListView = finder.castView(finder.findRequiredView(source, 2131689638, "field 'mSectionListView'"), 2131689638, "field 'mSectionListView'");
    target.mLoading = finder.castView(finder.findRequiredView(source, 2131689484, "field 'mLoading'"), 2131689484, "field 'mLoading'");
    target.mError = finder.castView(finder.findRequiredView(source, 2131689639, "field 'mError'"), 2131689639, "field 'mError'");
  }

  /**
   * Clears the bound views so the fragment holds none of them after reset.
   */
  @Override public void reset(T target) {
    target.mSectionListView = null;
    target.mLoading = null;
    target.mError = null;
  }
}
