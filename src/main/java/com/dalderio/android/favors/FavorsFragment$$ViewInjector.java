/*
 * Finds the fragment's swipe-refresh layout and recycler view by id and assigns them to its
 * fields; reset sets both back to null. A missing id makes findRequiredView fail, naming the
 * field.
 */
package com.dalderio.android.favors;


import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class FavorsFragment$$ViewInjector<T extends FavorsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'"), R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
