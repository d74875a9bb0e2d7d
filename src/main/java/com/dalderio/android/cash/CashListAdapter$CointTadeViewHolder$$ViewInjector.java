package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

/**
 * Injector for com.dalderio.android.cash.CashListAdapter.CointTadeViewHolder. From {@code CashListAdapter.java}
 */
@SuppressWarnings("unchecked")
public class CashListAdapter$CointTadeViewHolder$$ViewInjector<T extends CashListAdapter.CointTadeViewHolder> implements Injector<T> {

  /**
   * Nullifies the injected views.
   *
   * @param target Target holder object whose views are being injected into.
   */
  @Override public void reset(final T target) {
    // Clears the five fields assigned in inject. Each field must have a matching line both here
    // and in inject, including freezeIcon, which the adapter always hides.
    target.avatar = null;
    target.desc = null;
    target.date = null;
    target.count = null;
    target.freezeIcon = null;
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
    // View field: CashListAdapter.CointTadeViewHolder.avatar and method binding: none
    target.avatar = finder.castView(finder.findRequiredView(container, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    // View field: CashListAdapter.CointTadeViewHolder.desc and method binding: none
    target.desc = finder.castView(finder.findRequiredView(container, R.id.desc, "field 'desc'"), R.id.desc, "field 'desc'");
    // View field: CashListAdapter.CointTadeViewHolder.date and method binding: none
    target.date = finder.castView(finder.findRequiredView(container, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    // View field: CashListAdapter.CointTadeViewHolder.count and method binding: none
    target.count = finder.castView(finder.findRequiredView(container, R.id.tv_count, "field 'count'"), R.id.tv_count, "field 'count'");
    // View field: CashListAdapter.CointTadeViewHolder.freezeIcon and method binding: none
    target.freezeIcon = finder.castView(finder.findRequiredView(container, R.id.cash_freeze_icon, "field 'freezeIcon'"), R.id.cash_freeze_icon, "field 'freezeIcon'");
  }
}
