/*
 * Refresh listener for a SwipeRefreshInterceptLayout. Each pull gesture calls
 * Lightning.requestRefreshData with the LightningRecyclerView, element JSON, layout and
 * RecyclerView captured at creation.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v7.widget.RecyclerView;

import org.velrenex.lightning.hybrid.LightningRecyclerView;
import org.json.JSONObject;

final class Lightning$$Lambda$3 implements SwipeRefreshInterceptLayout.OnRefreshListener {
  private final Lightning lightning;
  private final LightningRecyclerView lightningRecyclerView;
  private final JSONObject json;
  private final SwipeRefreshInterceptLayout refreshLayout;
  private final RecyclerView recyclerView;

  private Lightning$$Lambda$3(Lightning lightning, LightningRecyclerView lightningRecyclerView, JSONObject json, SwipeRefreshInterceptLayout refreshLayout, RecyclerView recyclerView) {
    this.lightning = lightning;
    this.lightningRecyclerView = lightningRecyclerView;
    this.json = json;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public void onRefresh() {
    // The same JSONObject reference is reused on every refresh, so changes made to it between
    // gestures change what later refreshes receive.
    this.lightning.requestRefreshData(this.lightningRecyclerView, this.json, this.refreshLayout, this.recyclerView);
  }

  /**
   * Both the LightningRecyclerView description and the plain RecyclerView are kept, and they are
   * passed as distinct arguments. Callers must supply both.
   */
  public static SwipeRefreshInterceptLayout.OnRefreshListener create(Lightning lightning, LightningRecyclerView lightningRecyclerView, JSONObject json, SwipeRefreshInterceptLayout refreshLayout, RecyclerView recyclerView) {
    return new Lightning$$Lambda$3(lightning, lightningRecyclerView, json, refreshLayout, recyclerView);
  }
}
