/*
 * Watches a RecyclerView's scrolling and, once the first visible position nears the end of the
 * loaded items, sends a local "endless_load_more" broadcast carrying an incrementing page number.
 * The loading flag and previousTotal block repeat requests: after a broadcast, no new one is sent
 * until the item count grows past the count recorded then. Staggered grids use the smallest
 * first-visible position across spans, and any other manager is read as a LinearLayoutManager.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dalderio.android.DaldeRio;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
  private RecyclerView.LayoutManager layoutManager;
  /**
   * Item count recorded when the last page was requested or arrived; a larger count later means
   * that page has loaded.
   */
  private int previousTotal;
  private boolean loading;
  private int visibleThreshold;
  /**
   * Incremented before each broadcast, so the first request carries page 1.
   */
  private int currentPage = 0;
  private int[] firstVisiblePositions;
  private boolean isStaggered;

  public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager, int visibleThreshold) {
    this.layoutManager = layoutManager;
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      isStaggered = true;
    }
    this.visibleThreshold = visibleThreshold;
  }

  public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
    // Defaults to a threshold of five items.
    this(layoutManager, 5);
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    int firstVisibleItem;

    if (isStaggered) {
      StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
      // The array is sized to the span count and reallocated whenever the span count changes.
      if (firstVisiblePositions == null || firstVisiblePositions.length != staggeredLayoutManager.getSpanCount()) {
        firstVisiblePositions = new int[staggeredLayoutManager.getSpanCount()];
      }
      staggeredLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
      // The smallest position across all spans is the topmost visible item.
      firstVisibleItem = getMinPosition(firstVisiblePositions);
    } else {
      firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    // Runs before the trigger check, so a page that has just arrived lets the next request fire in
    // the same scroll event.
    if (isLoading(totalItemCount)) {
      loading = false;
      previousTotal = totalItemCount;
    }

    // Example with threshold 5: 40 items, 10 attached children and first visible 26 give 30 <= 31,
    // so the next page is requested.
    if (!loading && (totalItemCount - visibleItemCount)
        <= (firstVisibleItem + visibleThreshold)) {

      currentPage++;
      Intent intent = new Intent("endless_load_more");
      intent.putExtra("extra_cur_page", currentPage);
      LocalBroadcastManager.getInstance(DaldeRio.getAppContext()).sendBroadcast(intent);
      loading = true;
      previousTotal = totalItemCount;
    }
  }

  private boolean isLoading(int totalItemCount) {
    return loading && (totalItemCount > previousTotal);
  }

  private int getMinPosition(int[] positions) {
    int size = positions.length;
    // If every span reports NO_POSITION, Integer.MAX_VALUE is returned.
    int minPos = Integer.MAX_VALUE;
    for (int i = 0; i < size; i++) {
      if ((positions[i] != RecyclerView.NO_POSITION) && (positions[i] < minPos)) {
        minPos = positions[i];
      }
    }
    return minPos;
  }
}
