/*
 * Binds the divider row's TextView by the app id text when DividerViewHolder is built, and reset
 * clears it again. A layout without that id makes findRequiredView throw, naming the field.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CashFragment$CashHistoryAdapter$DividerViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.DividerViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.DividerViewHolder target, Object source) {
    target.text = finder.findRequiredView(source, R.id.text, "field 'mText'");
  }

  @Override public void reset(com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.DividerViewHolder target) {
    target.text = null;
  }
}
