/*
 * Adapts a RecyclerView scroll callback so that each scroll event goes, along with the
 * NewDiscoverView captured at creation, to the static Lightning.dimOnScroll. The constructor is
 * private, so create is the only way to build one.
 */
package com.dalderio.android.hybrid;

import android.support.v7.widget.RecyclerView;

import com.dalderio.android.subscribe.NewDiscoverView;

final class Lightning$$Lambda$1 implements LightningScrollListener.OnRecyclerScrollAction {
  private final NewDiscoverView discoverView;

  private Lightning$$Lambda$1(NewDiscoverView discoverView) {
    this.discoverView = discoverView;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    Lightning.dimOnScroll(discoverView, recyclerView, dx, dy);
  }

  public static LightningScrollListener.OnRecyclerScrollAction create(
      NewDiscoverView discoverView) {
    return new Lightning$$Lambda$1(discoverView);
  }
}
