/*
 * Turns scroll deltas into direction events posted on the default EventBus. Events fire only when
 * the accumulated distance in the opposite direction passes a threshold. The forward flag holds
 * the current direction, and scrollDistance collects movement only while it continues against that
 * direction. Crossing the threshold flips the flag, posts RIGHT/DOWN or LEFT/UP for the
 * orientation, and resets the distance. Orientation is read once in the constructor. The manager
 * must be a StaggeredGridLayoutManager or a LinearLayoutManager.
 */
package com.dalderio.android.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import de.greenrobot.event.EventBus;

public class OnScrollDirectionListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;
    private boolean staggered;
    private int orientation;
    private final boolean emitAtTop;
    private final int threshold;

    private int scrollDistance;
    private boolean forward = true;

    /**
     * With emitOnTop set, reaching the first item immediately reports a backward scroll instead of
     * waiting for the threshold.
     */
    public OnScrollDirectionListener(RecyclerView.LayoutManager manager, boolean emitOnTop, int thresh) {
        layoutManager = manager;
        if (manager instanceof StaggeredGridLayoutManager) {
            staggered = true;
            orientation = ((StaggeredGridLayoutManager) manager).getOrientation();
        } else {
            staggered = false;
            orientation = ((LinearLayoutManager) manager).getOrientation();
        }
        emitAtTop = emitOnTop;
        threshold = thresh;
    }

    public OnScrollDirectionListener(RecyclerView.LayoutManager manager) {
        // Defaults: no event at the top, threshold 20 pixels.
        this(manager, false, 20);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem;
        if (staggered) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A fresh array is allocated on every scroll callback, sized to the current span
            // count.
            final int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
            firstVisibleItem = findMinPosition(lastPositions);
        } else
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        // This branch sets forward but leaves scrollDistance untouched; it bypasses the threshold
        // while the first item is visible.
        if (emitAtTop && firstVisibleItem == 0) {
            if (!forward) {
                emitLeftOrUp();
                forward = true;
            }
        } else {
            // The check runs before this call's delta is added. With threshold 20 and dy of 8 per
            // call, the distance goes 8, 16, 24, and DOWN is posted on the fourth call.
            if (scrollDistance > threshold && forward) {
                emitRightOrDown();
                forward = false;
                scrollDistance = 0;
            } else if (scrollDistance < -threshold && !forward) {
                emitLeftOrUp();
                forward = true;
                scrollDistance = 0;
            }
        }

        // Deltas are added only when they match the current direction. After DOWN is posted,
        // further downward movement is ignored, and only upward movement counts toward the next
        // UP.
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                if ((forward && dx > 0) || (!forward && dx < 0)) {
                    scrollDistance += dx;
                }
                break;
            case LinearLayoutManager.VERTICAL:
                if ((forward && dy > 0) || (!forward && dy < 0)) {
                    scrollDistance += dy;
                }
                break;
        }
    }

    private void emitLeftOrUp() {
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                EventBus.getDefault().post(new OnScrollDirectionEvent(OnScrollDirectionEvent.Direction.LEFT));
                break;
            case LinearLayoutManager.VERTICAL:
                EventBus.getDefault().post(new OnScrollDirectionEvent(OnScrollDirectionEvent.Direction.UP));
                break;
        }
    }

    private void emitRightOrDown() {
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                EventBus.getDefault().post(new OnScrollDirectionEvent(OnScrollDirectionEvent.Direction.RIGHT));
                break;
            case LinearLayoutManager.VERTICAL:
                EventBus.getDefault().post(new OnScrollDirectionEvent(OnScrollDirectionEvent.Direction.DOWN));
                break;
        }
    }

    /**
     * Skips -1 positions from empty spans and returns Integer.MAX_VALUE when all are -1, which
     * never equals 0.
     */
    private int findMinPosition(int[] positions) {
        int min = Integer.MAX_VALUE;
        for (int position : positions) {
            min = position == -1 || position >= min ? min : position;
        }
        return min;
    }
}
