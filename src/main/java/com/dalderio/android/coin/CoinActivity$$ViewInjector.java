/*
 * Binds CoinActivity's list, refresh layout and container fields to views found by id in the given
 * source, and nulls them again on reset. findRequiredView fails with the quoted field description
 * when a view is missing, and castView converts the found view to the field's type.
 */
package com.dalderio.android.coin;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class CoinActivity$$ViewInjector<T extends com.dalderio.android.coin.CoinActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'"), R.id.list, "field 'mRecyclerView'");
    target.mRefresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'");
    target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'"), R.id.main_view, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMainContainer = null;
  }
}
