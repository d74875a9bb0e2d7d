/*
 * Scroll listener that, after its superclass handles the scroll, decides whether to fetch another
 * page for a Lightning recycler. It checks whether the last visible item is within a threshold of
 * the end. If so, and no refresh or load is running, the list is not exhausted, and the scroll
 * moves down, it builds request parameters from the element JSON and bumps a page counter. It then
 * sends a GET or POST through the dynamic API with a Lightning$4$1 callback. State is shared
 * through fields the callback updates and through the RecyclerView tags no_more_data and
 * page_count, which Lightning$3 resets after a refresh.
 */
package com.dalderio.android.hybrid;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dalderio.android.R;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;

import java.util.Map;

import org.velrenex.lightning.hybrid.LightningRecyclerView;
import org.json.JSONObject;

class Lightning$4 extends QuickReturnRecyclerOnScrollListener {
    final Lightning lightning;
    final LightningRecyclerView recyclerView;
    final SwipeRefreshInterceptLayout refreshLayout;
    final JSONObject json;
    final boolean loadMore;
    final String url;
    /**
     * Request parameters, kept between pages; Lightning$4$1 merges load_more.options into this
     * map. It stays null until the first load.
     */
    Map<String, String> params;
    /**
     * Count of pages requested so far. It is synced from the page_count tag on each scroll, so
     * resetting the tag to 0 restarts paging.
     */
    private int page;
    /**
     * Set just before a request and cleared by Lightning$4$1 when the response or failure arrives.
     * While it is true, scrolling sends nothing.
     */
    boolean loading;
    boolean noMoreData;

    Lightning$4(
        Lightning lightning,
        Context context,
        int type,
        int scrollDistance,
        LightningRecyclerView recyclerView,
        SwipeRefreshInterceptLayout refreshLayout,
        JSONObject json,
        boolean loadMore,
        String url)
    {
        super(context, type, scrollDistance);
        this.loading = false;
        this.noMoreData = false;
        this.page = 0;
        this.lightning = lightning;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.json = json;
        this.loadMore = loadMore;
        this.url = url;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            int totalItemCount = lm.getItemCount();
            // An empty list never triggers a load.
            if (totalItemCount != 0) {
                // Threshold example: with 20 items and no loadMoreOffset, the end counts as
                // reached once position 17 (20 − 3) is visible. An offset of 5 moves that to 15.
                if (this.recyclerView.loadMoreOffset > 0) {
                    totalItemCount -= this.recyclerView.loadMoreOffset;
                } else {
                    totalItemCount -= 3;
                }

                int lastVisibleItem;
                // Stays false for layout managers other than the three checked below, so those
                // never load more.
                boolean endReached = false;
                if (lm instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                    endReached = lastVisibleItem >= totalItemCount;
                } else if (lm instanceof StaggeredGridLayoutManager) {
                    // Staggered grids report one last position per span, and the largest is used.
                    // Passing null lets the manager allocate the array.
                    int[] intoArray = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
                    int maxArray = 0;
                    for (int i : intoArray) {
                        maxArray = Math.max(maxArray, i);
                    }

                    lastVisibleItem = maxArray;
                    endReached = lastVisibleItem >= totalItemCount;
                } else if (lm instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                    endReached = lastVisibleItem >= totalItemCount;
                }

                boolean refreshing = this.refreshLayout != null && this.refreshLayout.isRefreshing();
                // The tags override the fields so that the reset Lightning$3 makes after a refresh
                // (no_more_data false, page_count 0) takes effect here.
                Object tag = recyclerView.getTag(R.id.no_more_data);
                if (tag != null) {
                    this.noMoreData = ((Boolean) tag).booleanValue();
                }

                tag = recyclerView.getTag(R.id.page_count);
                if (tag != null) {
                    this.page = ((Integer) tag).intValue();
                }

                // Requiring dy > 0 limits loading to downward scrolls, so an upward scroll near
                // the end sends nothing.
                if (!refreshing && !this.loading && endReached && !this.noMoreData && dy > 0) {
                    // Set before the request so scroll events arriving during it are ignored.
                    this.loading = true;

                    if (this.params == null || (this.loadMore && this.page <= 0)) {
                        // The params are built from the element JSON and kept until page_count is
                        // reset, so keys merged by Lightning$4$1 persist between pages.
                        this.params = LightningHelper.jsonToMap(json);
                    }

                    if (this.loadMore) {
                        if (this.page <= 0) {
                            // On the first page, counting starts from the JSON's page value
                            // (default 0) and is pre-incremented. A page of 0 therefore sends 1,
                            // and a page of 2 sends 3.
                            this.page = this.json.optInt("page", 0);
                        }

                        this.params.put("page", String.valueOf(++this.page));
                        // The counter is written to the tag because the tag is read back above on
                        // every scroll and would otherwise reset page.
                        recyclerView.setTag(R.id.page_count, page);
                    }

                    // The method comes from the recycler's loadMore object, not from json.
                    // Anything but POST (case-insensitive), including a missing value, is sent as
                    // GET.
                    final boolean post = "POST".equalsIgnoreCase(this.recyclerView.loadMore.optString("method"));

                    Lightning$4$1 callback = new Lightning$4$1(this, recyclerView);

                    if (post) {
                        lightning.getDynamicApi().dynamicPost(url, params, callback);
                    } else {
                        lightning.getDynamicApi().dynamicGet(url, params, callback);
                    }

                }
            }
        }
    }
}
