/*
 * Binds the fragment's list and refresh views: inject looks up each required view by id in the
 * source and casts it into the target field, and reset sets both fields back to null.
 */
package com.dalderio.android.template;


import butterknife.ButterKnife;
import com.dalderio.android.R;


public class NavigationCategoryFragment$$ViewInjector<T extends NavigationCategoryFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'"), R.id.list, "field 'mRecyclerView'");
    target.mRefresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'");
  }

  @Override
  public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
