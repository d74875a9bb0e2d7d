/*
 * Binds and unbinds the seven view fields of an entry row holder for ButterKnife. inject looks up
 * each view by resource id in the source and casts it to the field's type. reset sets the same
 * fields back to null. The quoted strings name the target field in any failure message.
 */
package com.dalderio.android.order;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LogisticsViewAdapter$EntryViewHolder$$ViewInjector<T extends LogisticsViewAdapter$EntryViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the row, so a
    // layout missing any of these ids fails when the holder is created. castView then throws if
    // the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.dropping_percent, "field 'priceDropping'");
    target.priceDropping = finder.castView(view, R.id.dropping_percent, "field 'priceDropping'");
    view = finder.findRequiredView(source, R.id.available, "field 'available'");
    target.available = finder.castView(view, R.id.available, "field 'available'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.attrs, "field 'attrs'");
    target.attrs = finder.castView(view, R.id.attrs, "field 'attrs'");
  }

  /**
   * Clears exactly the fields that inject assigns, so a field added to inject needs a matching
   * null here.
   */
  @Override public void reset(T target) {
    target.itemImg = null;
    target.priceDropping = null;
    target.available = null;
    target.itemTitle = null;
    target.quantity = null;
    target.price = null;
    target.attrs = null;
  }
}
