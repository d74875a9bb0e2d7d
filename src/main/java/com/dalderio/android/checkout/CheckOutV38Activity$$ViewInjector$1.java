/*
 * Debounced click listener that the ButterKnife binder attaches to the checkout container.
 * DebouncingOnClickListener drops rapid repeat clicks, then doClick hands the view to the
 * activity's onClick.
 */
package com.dalderio.android.checkout;

class CheckOutV38Activity$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
  final com.dalderio.android.checkout.CheckOutV38Activity$$ViewInjector injector;
  final com.dalderio.android.checkout.CheckOutV38Activity activity;

  CheckOutV38Activity$$ViewInjector$1(com.dalderio.android.checkout.CheckOutV38Activity$$ViewInjector injector, com.dalderio.android.checkout.CheckOutV38Activity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.onClick(view);
  }
}
