/*
 * Fills a HeaderViewHolder's total, avatar and name fields from views found by id in the source,
 * failing with the field's name if one is absent. reset sets all three back to null so the holder
 * drops its view references.
 */
package com.dalderio.android.coin;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class CoinAdapter$HeaderViewHolder$$ViewInjector<T extends com.dalderio.android.coin.CoinAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.totalCoins = finder.castView(finder.findRequiredView(source, R.id.total, "field 'totalCoins'"), R.id.total, "field 'totalCoins'");
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.totalCoins = null;
    target.avatar = null;
    target.name = null;
  }
}
