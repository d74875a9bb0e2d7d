/*
 * Forwards clicks on the show-detail view to the activity's onClick; the Butterknife base class
 * calls doClick and filters out rapid repeated clicks first.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckOutActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final CheckOutActivity$$ViewInjector injector;
  final CheckOutActivity target;

  CheckOutActivity$$ViewInjector$2(CheckOutActivity$$ViewInjector injector, CheckOutActivity activity)
  {
    this.injector = injector;
    target = activity;
  }

  @Override
  public void doClick(View view)
  {
    target.onClick(view);
  }
}
