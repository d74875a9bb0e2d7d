/*
 * Binds the empty row's TextView by the platform id android.R.id.text1 rather than an app id, and
 * reset sets it back to null. A missing id makes findRequiredView throw.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

public class CashFragment$CashHistoryAdapter$EmptyViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.EmptyViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.EmptyViewHolder target, Object source) {
    target.text = finder.findRequiredView(source, android.R.id.text1, "field 'mText'");
  }

  @Override public void reset(com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.EmptyViewHolder target) {
    target.text = null;
  }
}
