/*
 * Runnable that, when run, passes the captured adapter, LightningListView and SwipeRefreshLayout
 * to the static Lightning.refreshListData. It holds no Lightning instance, so these three objects
 * are all it carries.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshLayout;

import org.velrenex.lightning.hybrid.LightningListView;

final class Lightning$$Lambda$14 implements Runnable {
  private final LightningAdapter adapter;
  private final LightningListView listView;
  private final SwipeRefreshLayout refreshLayout;

  private Lightning$$Lambda$14(LightningAdapter adapter, LightningListView listView, SwipeRefreshLayout refreshLayout) {
    this.adapter = adapter;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public void run() {
    Lightning.refreshListData(this.adapter, this.listView, this.refreshLayout);
  }

  /**
   * Lightning$$Lambda$9 captures the same three objects but calls refreshListAsync on a pull
   * gesture instead.
   */
  public static Runnable create(LightningAdapter adapter, LightningListView listView, SwipeRefreshLayout refreshLayout) {
    return new Lightning$$Lambda$14(adapter, listView, refreshLayout);
  }
}
