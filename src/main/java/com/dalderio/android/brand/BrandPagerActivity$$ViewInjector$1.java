/*
 * Click listener installed on the search button; it forwards each click that
 * DebouncingOnClickListener lets through to the activity's toSearch, passing the clicked view
 * along.
 */
package com.dalderio.android.brand;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrandPagerActivity$$ViewInjector$1
  extends DebouncingOnClickListener
{
  final BrandPagerActivity$$ViewInjector injector;
  final BrandPagerActivity activity;

  BrandPagerActivity$$ViewInjector$1(BrandPagerActivity$$ViewInjector injector, BrandPagerActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    this.activity.toSearch(view);
  }
}
