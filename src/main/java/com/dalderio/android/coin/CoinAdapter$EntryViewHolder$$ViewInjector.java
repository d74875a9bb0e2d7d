package com.dalderio.android.coin;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class CoinAdapter$EntryViewHolder$$ViewInjector<T extends com.dalderio.android.coin.CoinAdapter.EntryViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Binds the entry row's views. The icon uses the platform id android.R.id.icon, and the other
   * three use app ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.icon = finder.castView(finder.findRequiredView(source, android.R.id.icon, "field 'icon'"), android.R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, 2131689591, "field 'title'"), 2131689591, "field 'title'");
    target.date = finder.castView(finder.findRequiredView(source, 2131689857, "field 'date'"), 2131689857, "field 'date'");
    target.coins = finder.castView(finder.findRequiredView(source, 2131690183, "field 'coins'"), 2131690183, "field 'coins'");
  }

  /**
   * Clears all four references held by the entry row holder.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.title = null;
    target.date = null;
    target.coins = null;
  }
}
