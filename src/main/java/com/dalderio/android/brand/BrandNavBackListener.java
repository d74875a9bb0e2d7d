/*
 * Debounced click listener set by the view injector on the lbRoot view; each accepted click passes
 * the view to BrandActivity.onNavBack, which finishes the activity.
 */
package com.dalderio.android.brand;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrandNavBackListener extends DebouncingOnClickListener {
  private final BrandActivity$$ViewInjector injector;
  private final BrandActivity activity;

  BrandNavBackListener(BrandActivity$$ViewInjector injector, BrandActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onNavBack(view);
  }
}
