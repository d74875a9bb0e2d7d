/*
 * Binds the fields of an edit-mode entry holder to a row's views by resource id, and clears them
 * again in reset. Each lookup uses findRequiredView, so ButterKnife throws with the given field
 * description when a view is missing from the layout.
 */
package com.dalderio.android.adapter;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CartAdapter$EntryEditViewHolder$$ViewInjector implements ButterKnife.Injector<CartAdapter$EntryEditViewHolder> {
  /**
   * The source is the row view that the holder's constructor passes to ButterKnife.inject.
   */
  @Override public void inject(Finder finder, CartAdapter$EntryEditViewHolder holder, Object source) {
    holder.thumb = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    holder.delete = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    holder.plus = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    holder.minus = finder.findRequiredView(source, R.id.minus, "field 'minus'");
    holder.price = finder.findRequiredView(source, R.id.price, "field 'price'");
    holder.inputQuantity = finder.findRequiredView(source, R.id.input_quantity, "field 'mInputQuantity'");
    holder.quantity = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views once it is unbound.
   */
  @Override public void reset(CartAdapter$EntryEditViewHolder holder) {
    holder.thumb = null;
    holder.delete = null;
    holder.plus = null;
    holder.minus = null;
    holder.price = null;
    holder.inputQuantity = null;
    holder.quantity = null;
  }
}
