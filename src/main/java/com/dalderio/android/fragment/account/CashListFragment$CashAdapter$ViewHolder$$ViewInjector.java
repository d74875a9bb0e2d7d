/*
 * Binds and unbinds the cash-history row views for a view holder through ButterKnife: inject looks
 * up each required view by id in the inflated row and assigns it to the matching holder field, and
 * reset sets all five fields back to null.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CashListFragment$CashAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CashListFragment$CashAdapter$ViewHolder> {
  @Override public void inject(Finder finder, final CashListFragment$CashAdapter$ViewHolder target, Object source) {
    // findRequiredView fails when the id is absent from the layout, naming the field in its
    // message.
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.desc = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.date = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.count = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.freezeIcon = finder.findRequiredView(source, R.id.freeze_icon, "field 'freezeIcon'");
  }

  @Override public void reset(CashListFragment$CashAdapter$ViewHolder target) {
    target.avatar = null;
    target.desc = null;
    target.date = null;
    target.count = null;
    target.freezeIcon = null;
  }
}
