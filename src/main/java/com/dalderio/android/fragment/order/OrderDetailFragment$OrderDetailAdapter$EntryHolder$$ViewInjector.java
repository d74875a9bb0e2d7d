/*
 * Fills the seven view fields of one order-entry row holder (image, availability, title, quantity,
 * price, attributes, no-return flag) from a row view, and nulls them again on reset. The holder's
 * constructor triggers this through ButterKnife.inject, passing the freshly inflated
 * order_detail_entry view as the source.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderDetailFragment$OrderDetailAdapter$EntryHolder$$ViewInjector<T extends OrderDetailFragment$OrderDetailAdapter$EntryHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up as a required view and cast to the field's declared type, so the entry
   * layout must contain all seven ids with compatible view types. The field name in quotes is used
   * only in the failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
    target.mItemImg = finder.castView(view, R.id.item_img, "field 'mItemImg'");
    view = finder.findRequiredView(source, R.id.available, "field 'mAvailable'");
    target.mAvailable = finder.castView(view, R.id.available, "field 'mAvailable'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
    target.mItemTitle = finder.castView(view, R.id.item_title, "field 'mItemTitle'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'mQuantity'");
    target.mQuantity = finder.castView(view, R.id.quantity, "field 'mQuantity'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.attrs, "field 'mAttrs'");
    target.mAttrs = finder.castView(view, R.id.attrs, "field 'mAttrs'");
    view = finder.findRequiredView(source, R.id.cannot_return, "field 'mCannot_return'");
    target.mCannot_return = finder.castView(view, R.id.cannot_return, "field 'mCannot_return'");
  }

  /**
   * Clears the same seven fields that inject assigns. The adapter builds a new holder for every
   * entry view and drops it afterwards, so this is only reached if something calls reset on a
   * holder.
   */
  @Override public void reset(T target) {
    target.mItemImg = null;
    target.mAvailable = null;
    target.mItemTitle = null;
    target.mQuantity = null;
    target.mPrice = null;
    target.mAttrs = null;
    target.mCannot_return = null;
  }
}
