/*
 * Click listener that the injector attaches to the entry container; each click that gets through
 * Butter Knife's debouncing goes to the holder's onClick with the clicked view.
 */
package com.dalderio.android.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CartEntryViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final CartEntryViewHolder$$ViewInjector injector;
  final CartEntryViewHolder target;

  CartEntryViewHolder$$ViewInjector$1(CartEntryViewHolder$$ViewInjector injector, CartEntryViewHolder target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onClick(view);
  }
}
