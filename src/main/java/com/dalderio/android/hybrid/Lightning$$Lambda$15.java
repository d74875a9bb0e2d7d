/*
 * Runnable that hands the captured SwipeRefreshLayout to the static Lightning.stopRefreshing when
 * run. It carries no other state.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshLayout;

final class Lightning$$Lambda$15 implements Runnable {
  private final SwipeRefreshLayout refreshLayout;

  private Lightning$$Lambda$15(SwipeRefreshLayout refreshLayout) {
    this.refreshLayout = refreshLayout;
  }

  @Override
  public void run() {
    Lightning.stopRefreshing(this.refreshLayout);
  }

  public static Runnable create(SwipeRefreshLayout refreshLayout) {
    return new Lightning$$Lambda$15(refreshLayout);
  }
}
