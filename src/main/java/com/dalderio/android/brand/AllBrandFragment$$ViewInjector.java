/*
 * Fills the section list, progress bar and error text fields of AllBrandFragment from its layout
 * by id, and empties them again on reset.
 */
package com.dalderio.android.brand;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class AllBrandFragment$$ViewInjector<T extends AllBrandFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of the three ids fails here instead of
   * leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mSectionListView = finder.castView(finder.findRequiredView(source, R.id.sectionListView, "field 'mSectionListView'"), R.id.sectionListView, "field 'mSectionListView'");
    target.mLoading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'");
    target.mError = finder.castView(finder.findRequiredView(source, R.id.error, "field 'mError'"), R.id.error, "field 'mError'");
  }

  /**
   * Nulling the fields stops the fragment from keeping views of a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mSectionListView = null;
    target.mLoading = null;
    target.mError = null;
  }
}
