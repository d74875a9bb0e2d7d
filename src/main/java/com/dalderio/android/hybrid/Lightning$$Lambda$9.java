/*
 * Refresh listener that hands the captured adapter, LightningListView and SwipeRefreshLayout to
 * the static Lightning.refreshListAsync on each pull gesture.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshLayout;

import org.velrenex.lightning.hybrid.LightningListView;

final class Lightning$$Lambda$9 implements SwipeRefreshLayout.OnRefreshListener {
  private final LightningAdapter adapter;
  private final LightningListView listView;
  private final SwipeRefreshLayout refreshLayout;

  private Lightning$$Lambda$9(LightningAdapter adapter, LightningListView listView, SwipeRefreshLayout refreshLayout) {
    this.adapter = adapter;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public void onRefresh() {
    // Lightning$$Lambda$14 carries the same three objects but calls refreshListData from a
    // Runnable instead of a refresh gesture.
    Lightning.refreshListAsync(this.adapter, this.listView, this.refreshLayout);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(LightningAdapter adapter, LightningListView listView, SwipeRefreshLayout refreshLayout) {
    return new Lightning$$Lambda$9(adapter, listView, refreshLayout);
  }
}
