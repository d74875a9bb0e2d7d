package android.support.indexer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 索引列表
 */

public class PinnedHeaderListView extends ListView implements IndexBarFilter {
    /**
     * Header, index bar and preview are not child views; this list measures, lays out and draws
     * them itself.
     */
    PinnedHeader pinnedHeader;
    View pinnedHeaderView;
    IndexBarView indexBarView;
    View previewView;
    int pinnedHeaderWidth;
    int pinnedHeaderHeight;
    int indexBarWidth;
    int indexBarHeight;
    int indexBarMargin;
    int previewWidth;
    int previewHeight;
    float indexPosition;
    boolean pinnedHeaderVisible = false;
    boolean previewVisible = false;
    boolean indexBarVisible = true;
    Context context;

    public PinnedHeaderListView(Context context) {
        super(context);
        this.context = context;
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a PinnedHeaderAdapter throws ClassCastException here.
        pinnedHeader = (PinnedHeaderAdapter) adapter;
        super.setAdapter(adapter);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {
            // Disables the fading edge so it is not drawn over the pinned header.
            setFadingEdgeLength(0);
        }
    }

    /**
     * The bar must also get setData with this list, or selections never come back here.
     */
    public void setIndexBarView(IndexBarView indexBarView) {
        this.indexBarView = indexBarView;
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The extra views are measured after the list, using the list's own specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
        }

        if (indexBarView != null && indexBarVisible) {
            measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
            indexBarWidth = indexBarView.getMeasuredWidth();
            indexBarHeight = indexBarView.getMeasuredHeight();
        }

        if (previewView != null && previewVisible) {
            measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
            previewWidth = previewView.getMeasuredWidth();
            previewHeight = previewView.getMeasuredHeight();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            // The header is re-placed on every layout, since layout can change the first visible
            // row.
            this.updatePinnedHeader(getFirstVisiblePosition());
        }

        if (indexBarView != null && indexBarVisible) {
            indexBarView.layout(
                    getMeasuredWidth() - indexBarMargin - indexBarWidth,
                    indexBarMargin,
                    getMeasuredWidth() - indexBarMargin,
                    getMeasuredHeight() - indexBarMargin);
        }

        if (previewView != null && previewVisible) {
            // Centres the preview using integer halves. For example, an odd width of 101 is laid
            // out as 100.
            previewView.layout((getMeasuredWidth() / 2) - (previewWidth / 2),
                    (getMeasuredHeight() / 2) - (previewHeight / 2),
                    (getMeasuredWidth() / 2) + (previewWidth / 2),
                    (getMeasuredHeight() / 2) + (previewHeight / 2));
        }
    }

    /**
     * The flag only affects the next measure, layout and draw. Nothing is requested here.
     */
    public void setIndexBarVisibility(Boolean show) {
        if (show) {
            indexBarVisible = true;
        } else {
            indexBarVisible = false;
        }
    }

    private void setPreviewTextVisibility(Boolean show) {
        if (show) {
            previewVisible = true;
        } else {
            previewVisible = false;
        }
    }

    public void updatePinnedHeader(int firstVisibleItem) {
        if (pinnedHeaderView == null) {
            return;
        }
        int state = pinnedHeader.getPinnedHeaderState(firstVisibleItem);
        switch (state) {
            case PinnedHeader.PINNED_HEADER_GONE: {
                pinnedHeaderVisible = false;
                break;
            }

            case PinnedHeader.PINNED_HEADER_VISIBLE: {
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
                }
                pinnedHeader.configurePinnedHeader(pinnedHeaderView, firstVisibleItem);
                pinnedHeaderVisible = true;
                break;
            }

            // Slides the header up by however far the first row's bottom sits above the header
            // height. For example, header 40 and bottom 25 give y = -15. Once the bottom is at
            // least the header height, the header stays at 0.
            case PinnedHeader.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = pinnedHeaderView.getHeight();
                int y;
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                } else {
                    y = 0;
                }
                if(pinnedHeaderView.getTop() != y) {
                    pinnedHeaderView.layout(0, y, pinnedHeaderWidth, pinnedHeaderHeight + y);
                }
                pinnedHeader.configurePinnedHeader(pinnedHeaderView, firstVisibleItem);
                pinnedHeaderVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so these views overlay them. The order header, bar, preview puts
        // the preview on top.
        super.dispatchDraw(canvas);
        if (pinnedHeaderView != null && pinnedHeaderVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }

        if (indexBarView != null && indexBarVisible) {
            drawChild(canvas, indexBarView, getDrawingTime());
        }

        if (previewView != null && previewVisible) {
            drawChild(canvas, previewView, getDrawingTime());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The index bar sees every event first. While it consumes events the preview is shown and
        // the list does not scroll.
        if (indexBarView != null && indexBarView.onTouchEvent(event)) {
            setPreviewTextVisibility(true);
        } else {
            setPreviewTextVisibility(false);
            return super.onTouchEvent(event);
        }

        return true;
    }

    @Override
    public void filterList(float y, int selectedFirstItemIndex, String letter) {

        indexPosition = y;
        if (previewView instanceof TextView) {
            ((TextView) previewView).setText(letter);
        }

        // Adds the header view count, because adapter positions exclude the list's header views.
        setSelection(getHeaderViewsCount() + selectedFirstItemIndex);
    }
}
