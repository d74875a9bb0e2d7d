package com.dalderio.android.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewConfiguration;

import de.greenrobot.event.EventBus;

/**
 * Scroll listener for the "quick return" pattern: scrolling down past the touch slop posts a
 * QuickReturnEvent with Action.Hide on the EventBus, scrolling back up posts Action.Show, so
 * toolbars and buttons can slide away and come back. It also pages: when the last visible item
 * comes within a few items of the end while scrolling down, onLoadMore is called with the next
 * page number (once per page, until the item count grows).
 */
public class QuickReturnRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static final int LAYOUT_MANAGER_LINEAR = 0;
    public static final int LAYOUT_MANAGER_GRID = 1;
    public static final int LAYOUT_MANAGER_STAGGERED = 2;

    private static final int LOAD_MORE_THRESHOLD = 3;

    private final int quickReturnType;
    private final int layoutManagerType;
    private final int touchSlop;

    private int scrolledDistance;
    private boolean controlsVisible = true;

    private int currentPage;
    private int previousTotal;
    private boolean loading;

    public QuickReturnRecyclerOnScrollListener(Context context) {
        this(context, 0, LAYOUT_MANAGER_LINEAR);
    }

    /**
     * @param quickReturnType   carried in every posted event so receivers can tell sources apart
     * @param layoutManagerType one of the LAYOUT_MANAGER_ constants (see getLayoutManagerType)
     */
    public QuickReturnRecyclerOnScrollListener(Context context, int quickReturnType, int layoutManagerType) {
        this.quickReturnType = quickReturnType;
        this.layoutManagerType = layoutManagerType;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static int getLayoutManagerType(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return LAYOUT_MANAGER_GRID;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return LAYOUT_MANAGER_STAGGERED;
        }
        return LAYOUT_MANAGER_LINEAR;
    }

    public int getLayoutManagerType() {
        return layoutManagerType;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (controlsVisible && scrolledDistance > touchSlop) {
            controlsVisible = false;
            scrolledDistance = 0;
            EventBus.getDefault().post(new QuickReturnEvent(quickReturnType, QuickReturnEvent.Action.Hide));
        } else if (!controlsVisible && scrolledDistance < -touchSlop) {
            controlsVisible = true;
            scrolledDistance = 0;
            EventBus.getDefault().post(new QuickReturnEvent(quickReturnType, QuickReturnEvent.Action.Show));
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }

        if (dy > 0) {
            checkLoadMore(recyclerView);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        int total = lm.getItemCount();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        int last = findLastVisibleItemPosition(lm);
        if (!loading && total > 0 && last >= total - LOAD_MORE_THRESHOLD) {
            loading = true;
            previousTotal = total;
            onLoadMore(++currentPage);
        }
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        } else if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Called when the list nears its end; pages count from 1. The default does nothing.
     */
    public void onLoadMore(int currentPage) {
    }

    /**
     * Starts paging again from the first page, for example after a refresh.
     */
    public void reset() {
        currentPage = 0;
        previousTotal = 0;
        loading = false;
    }

    /**
     * Posted on the default EventBus when the list asks for its floating controls to hide or to
     * come back.
     */
    public static class QuickReturnEvent {
        public enum Action {
            Show, Hide
        }

        public final int type;

        public final Action action;

        public QuickReturnEvent(int type, Action action) {
            this.type = type;
            this.action = action;
        }
    }
}
