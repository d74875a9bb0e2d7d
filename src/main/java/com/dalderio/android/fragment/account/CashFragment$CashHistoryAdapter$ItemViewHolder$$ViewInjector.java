package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CashFragment$CashHistoryAdapter$ItemViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.ItemViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.ItemViewHolder target, Object source) {
    // item_cash_legacy must hold all four views, because share rows and cash rows both bind through this
    // holder. The icon uses the platform id android.R.id.icon.
    target.icon = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon'");
    target.title = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.text = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.date = finder.findRequiredView(source, R.id.date, "field 'mDate'");
  }

  @Override public void reset(com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.ItemViewHolder target) {
    target.icon = null;
    target.title = null;
    target.text = null;
    target.date = null;
  }
}
