/*
 * Click listener that the injector attaches to the checkbox; like the container's listener, it
 * calls the holder's shared onClick, which tells the two apart by view id.
 */
package com.dalderio.android.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CartEntryViewHolder$$ViewInjector$2 extends DebouncingOnClickListener {
  final CartEntryViewHolder$$ViewInjector injector;
  final CartEntryViewHolder target;

  CartEntryViewHolder$$ViewInjector$2(CartEntryViewHolder$$ViewInjector injector, CartEntryViewHolder target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onClick(view);
  }
}
