package com.dalderio.android.order;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LogisticsViewAdapter$EntryViewHolder$$ViewInjector<T extends LogisticsViewAdapter$EntryViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.a(view, R.id.item_img, "field 'itemImg'");
    view = finder.a(source, R.id.dropping_percent, "field 'priceDropping'");
    target.priceDropping = finder.a(view, R.id.dropping_percent, "field 'priceDropping'");
    view = finder.a(source, R.id.available, "field 'available'");
    target.available = finder.a(view, R.id.available, "field 'available'");
    view = finder.a(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.a(view, R.id.item_title, "field 'itemTitle'");
    view = finder.a(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.a(view, R.id.quantity, "field 'quantity'");
    view = finder.a(source, R.id.price, "field 'price'");
    target.price = finder.a(view, R.id.price, "field 'price'");
    view = finder.a(source, R.id.attrs, "field 'attrs'");
    target.attrs = finder.a(view, R.id.attrs, "field 'attrs'");
  }

  /**
   * Clears every view reference set by inject, so the holder keeps no views after reset.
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
