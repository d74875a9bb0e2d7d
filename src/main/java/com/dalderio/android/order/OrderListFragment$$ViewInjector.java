/*
 * Binds the fragment's list and refresh views by resource id once its layout exists, and nulls
 * both fields on reset so the fragment stops holding destroyed views.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class OrderListFragment$$ViewInjector<T extends com.dalderio.android.order.OrderListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView; afterwards mRefresh is null, which
   * stopRefreshing checks for.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
