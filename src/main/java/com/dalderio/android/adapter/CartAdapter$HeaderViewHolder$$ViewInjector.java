/*
 * Binds a header holder's fields to a group header row's views, throwing through findRequiredView
 * when one is absent, and nulls them in reset.
 */
package com.dalderio.android.adapter;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CartAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<CartAdapter$HeaderViewHolder> {
  @Override public void inject(Finder finder, CartAdapter$HeaderViewHolder holder, Object source) {
    // The header's checkbox uses the same check id as entry rows, which getView relies on when
    // hiding or showing it.
    holder.checked = finder.findRequiredView(source, R.id.check, "field 'checked'");
    holder.provider = finder.findRequiredView(source, R.id.provider, "field 'provider'");
    holder.brand = finder.findRequiredView(source, R.id.brand, "field 'brand'");
  }

  @Override public void reset(CartAdapter$HeaderViewHolder holder) {
    holder.checked = null;
    holder.provider = null;
    holder.brand = null;
  }
}
