/*
 * Watches scrolling and posts an OnLoadMoreEvent carrying its key and the next page number on the
 * default EventBus when the last item is within a threshold of the visible window. After posting,
 * it sets loading and records the item count. It will not post again until a later scroll sees
 * more items than that recorded count. cancelLoading undoes a request and resetPage starts paging
 * from zero again. The layout manager must be a StaggeredGridLayoutManager or a
 * LinearLayoutManager, because any other kind fails the cast in findFirstVisibleItem.
 */
package com.dalderio.android.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import de.greenrobot.event.EventBus;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final String eventKey;
    private RecyclerView.LayoutManager layoutManager;
    private int[] lastPositions;
    private boolean isStaggered;
    private int visibleThreshold;

    private boolean loading;

    private int previousTotal;
    private int currentPage = 0;

    public EndlessRecyclerOnScrollListener(String key, RecyclerView.LayoutManager manager, int threshold) {
        eventKey = key;
        layoutManager = manager;
        if (manager instanceof StaggeredGridLayoutManager)
            isStaggered = true;
        visibleThreshold = threshold;
    }

    public EndlessRecyclerOnScrollListener(String key, RecyclerView.LayoutManager manager) {
        this(key, manager, 5);
    }

    @SuppressWarnings("unused")
    public void resetPage() {
        currentPage = 0;
        loading = false;
        previousTotal = 0;
    }

    @SuppressWarnings("unused")
    public void cancelLoading() {
        loading = false;
        // Stepping back lets the next trigger request the same page number again.
        --currentPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int firstVisibleItem = findFirstVisibleItem();

        // Growth past the count recorded at the last request means the page arrived, so requests
        // are unlocked again.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: 50 items, 10 visible, threshold 5 fires once the first visible position reaches
        // 35. The first test blocks requests when every item fits on screen, including an empty
        // list.
        if (!loading && totalItemCount > visibleItemCount
                && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            EventBus.getDefault().post(new OnLoadMoreEvent(eventKey, ++currentPage));
            loading = true;
            previousTotal = totalItemCount;
        }
    }

    private int findFirstVisibleItem() {
        int firstVisibleItem;
        if (isStaggered) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Reallocated whenever the span count changes.
            if (lastPositions == null || lastPositions.length != staggeredGridLayoutManager.getSpanCount())
                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
            firstVisibleItem = findMinPosition(lastPositions);
        } else
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        return firstVisibleItem;
    }

    /**
     * Ignores -1 entries for spans with no visible item, e.g. [4, -1, 3] gives 3; if every span is
     * -1 the result stays Integer.MAX_VALUE.
     */
    private int findMinPosition(int[] positions) {
        int min = Integer.MAX_VALUE;
        for (int position : positions) {
            min = position == -1 || position >= min ? min : position;
        }
        return min;
    }

}
