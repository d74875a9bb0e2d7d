/*
 * Binds the header row's total_cash TextView when HeaderViewHolder is created and clears it on
 * reset. header_layout_cash must contain that id, or findRequiredView throws naming the field.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CashFragment$CashHistoryAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.HeaderViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.HeaderViewHolder target, Object source) {
    target.totalCash = finder.findRequiredView(source, R.id.total_cash, "field 'mTotalCash'");
  }

  @Override public void reset(com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.HeaderViewHolder target) {
    target.totalCash = null;
  }
}
