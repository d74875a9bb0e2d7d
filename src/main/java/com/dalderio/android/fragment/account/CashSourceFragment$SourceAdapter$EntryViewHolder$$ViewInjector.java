/*
 * Binds an order entry row's image, title, quantity and price views to its view holder through
 * ButterKnife; inject looks up each one by id in the inflated row, and reset sets all four fields
 * back to null.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CashSourceFragment$SourceAdapter$EntryViewHolder$$ViewInjector implements ButterKnife.Injector<CashSourceFragment$SourceAdapter$EntryViewHolder> {
  @Override public void inject(Finder finder, final CashSourceFragment$SourceAdapter$EntryViewHolder target, Object source) {
    // findRequiredView fails if the layout lacks this id.
    target.itemImage = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.title = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.quantity = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.price = finder.findRequiredView(source, R.id.price, "field 'price'");
  }

  @Override public void reset(CashSourceFragment$SourceAdapter$EntryViewHolder target) {
    target.itemImage = null;
    target.title = null;
    target.quantity = null;
    target.price = null;
  }
}
