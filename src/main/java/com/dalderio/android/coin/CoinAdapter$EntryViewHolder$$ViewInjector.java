/*
 * Fills an EntryViewHolder's icon, title, date and coins fields from views looked up by id in the
 * given source, and reset clears the four references. Each lookup is required, so a row layout
 * lacking any of these ids makes inject fail with the named field instead of leaving a null.
 */
package com.dalderio.android.coin;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class CoinAdapter$EntryViewHolder$$ViewInjector<T extends com.dalderio.android.coin.CoinAdapter.EntryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.icon = finder.castView(finder.findRequiredView(source, android.R.id.icon, "field 'icon'"), android.R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.coins = finder.castView(finder.findRequiredView(source, R.id.coins, "field 'coins'"), R.id.coins, "field 'coins'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.title = null;
    target.date = null;
    target.coins = null;
  }
}
