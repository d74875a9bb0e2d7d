/*
 * Binds the fields of a plain cart-entry holder to a row's views by resource id, throwing through
 * findRequiredView when one is missing, and nulls them all in reset.
 */
package com.dalderio.android.adapter;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CartAdapter$EntryViewHolder$$ViewInjector implements ButterKnife.Injector<CartAdapter$EntryViewHolder> {
  @Override public void inject(Finder finder, CartAdapter$EntryViewHolder holder, Object source) {
    holder.check = finder.findRequiredView(source, R.id.check, "field 'check'");
    holder.thumb = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    holder.price = finder.findRequiredView(source, R.id.price, "field 'price'");
    // The title field is bound to the item_show_title id, not an id named after the field.
    holder.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
    holder.quantity = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    holder.attrs = finder.findRequiredView(source, R.id.attrs, "field 'attrs'");
  }

  /**
   * Clearing the fields lets the holder stop referencing the views of a row that is no longer
   * bound.
   */
  @Override public void reset(CartAdapter$EntryViewHolder holder) {
    holder.check = null;
    holder.thumb = null;
    holder.price = null;
    holder.title = null;
    holder.quantity = null;
    holder.attrs = null;
  }
}
