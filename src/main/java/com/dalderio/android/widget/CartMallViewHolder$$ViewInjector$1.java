/*
 * Debounced click listener for the mall checkbox; a tap that gets through goes straight to the
 * holder's onCheckClick with the tapped view.
 */
package com.dalderio.android.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CartMallViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final CartMallViewHolder$$ViewInjector injector;
  final CartMallViewHolder target;

  CartMallViewHolder$$ViewInjector$1(CartMallViewHolder$$ViewInjector injector, CartMallViewHolder target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onCheckClick(view);
  }
}
