/*
 * Implements ButterKnife's Injector for an order row holder. inject finds each of the four views
 * in source by id with findRequiredView, which fails if the layout lacks one. It then casts each
 * view to its field's type and assigns it to the target. The quoted field names only label those
 * failures. reset drops the same four references.
 */
package com.dalderio.android.order;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds an order row's header, number, detail and entries container by id. reset nulls them again.
 */
public class OrderListAdapter$OrderViewHolder$$ViewInjector<T extends OrderListAdapter.OrderViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_header, "field 'orderHeader'");
    target.orderHeader = finder.castView(view, R.id.order_header, "field 'orderHeader'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_number, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_detail, "field 'orderDetail'");
    target.orderDetail = finder.castView(view, R.id.order_detail, "field 'orderDetail'");
    view = finder.findRequiredView(source, R.id.order_entries, "field 'ordersLayout'");
    target.ordersLayout = finder.castView(view, R.id.order_entries, "field 'ordersLayout'");
  }

  @Override public void reset(T target) {
    target.orderHeader = null;
    target.orderNum = null;
    target.orderDetail = null;
    target.ordersLayout = null;
  }
}
