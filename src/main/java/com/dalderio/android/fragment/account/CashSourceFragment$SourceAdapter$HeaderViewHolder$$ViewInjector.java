/*
 * Binds an order header row's date, description, cash amount and hold icon views through
 * ButterKnife; inject finds each required view by id in the row, and reset sets all four fields to
 * null.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CashSourceFragment$SourceAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<CashSourceFragment$SourceAdapter$HeaderViewHolder> {
  @Override public void inject(Finder finder, final CashSourceFragment$SourceAdapter$HeaderViewHolder target, Object source) {
    // A missing id makes findRequiredView fail, with the field named in the message.
    target.date = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.desc = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.cashTrade = finder.findRequiredView(source, R.id.cash_trade, "field 'cashTrade'");
    target.freezeIcon = finder.findRequiredView(source, R.id.freeze_icon, "field 'freezeIcon'");
  }

  @Override public void reset(CashSourceFragment$SourceAdapter$HeaderViewHolder target) {
    target.date = null;
    target.desc = null;
    target.cashTrade = null;
    target.freezeIcon = null;
  }
}
