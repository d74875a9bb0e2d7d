package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

/**
 * Injector for com.dalderio.android.cash.CashListAdapter.HeaderViewHolder. From {@code CashListAdapter.java}
 */
@SuppressWarnings("unchecked")
public class CashListAdapter$HeaderViewHolder$$ViewInjector<T extends CashListAdapter.HeaderViewHolder> implements Injector<T> {

  /**
   * Nullifies the injected views.
   *
   * @param target Target holder object whose views are being injected into.
   */
  @Override public void reset(final T target) {
    // Clears the two header text fields assigned in inject. A header field added with @InjectView
    // needs a line both here and in inject.
    target.cashEarn = null;
    target.cashUsed = null;
  }

  /**
   * Assigns the views to the fields of {@code target}.
   *
   * @param finder Finder to use to extract views from {@code container}.
   * @param target Target holder object onto which views are being injected.
   * @param container Container to injection view targets from.
   */
  @Override
  public void inject(final Finder finder, final T target, final Object container) {
    // View field: CashListAdapter.HeaderViewHolder.cashEarn and method binding: none
    target.cashEarn = finder.castView(finder.findRequiredView(container, R.id.cash_earn, "field 'cashEarn'"), R.id.cash_earn, "field 'cashEarn'");
    // View field: CashListAdapter.HeaderViewHolder.cashUsed and method binding: none
    target.cashUsed = finder.castView(finder.findRequiredView(container, R.id.cash_used, "field 'cashUsed'"), R.id.cash_used, "field 'cashUsed'");
  }
}
