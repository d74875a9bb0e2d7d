package com.dalderio.android.fragment.account;

import butterknife.ButterKnife.Finder;

public class CashFragment$CashHistoryAdapter$EmptyViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.EmptyViewHolder target, Object source) {
    // The empty notice layout must provide a TextView with the platform id android.R.id.text1.
    target.text = ((android.widget.TextView) finder.findRequiredView(source, android.R.id.text1, "field 'mText'"));
  }

  public static void reset(com.dalderio.android.fragment.account.CashFragment.CashHistoryAdapter.EmptyViewHolder target) {
    target.text = null;
  }
}
