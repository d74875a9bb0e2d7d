/*
 * Refresh listener whose only action is to pass the captured SwipeRefreshLayout to the static
 * Lightning.scheduleStopRefresh. A pull gesture triggers nothing but that call on the same layout.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshLayout;

final class Lightning$$Lambda$6 implements SwipeRefreshLayout.OnRefreshListener {
  private final SwipeRefreshLayout refreshLayout;

  private Lightning$$Lambda$6(SwipeRefreshLayout refreshLayout) {
    this.refreshLayout = refreshLayout;
  }

  @Override
  public void onRefresh() {
    Lightning.scheduleStopRefresh(this.refreshLayout);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(SwipeRefreshLayout refreshLayout) {
    return new Lightning$$Lambda$6(refreshLayout);
  }
}
