package com.dalderio.android.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A layout of two children: a top view (a header) and a content view below it. Dragging the
 * content up slides the header away, dragging it down brings the header back. The layout only
 * takes over a drag while touch mode is on (callers turn it on while their list is scrolled to
 * the top) or while the header is partly collapsed, so the list scrolls normally otherwise.
 */
public class DragTopLayout extends ViewGroup {

    private final int touchSlop;
    private int offset;
    private boolean touchMode = true;
    private boolean dragEnabled = true;
    private float lastY;
    private float downY;
    private boolean dragging;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Whether a downward drag may open the header; callers pass "the list is at its top".
     */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    private View topView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View contentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int topHeight() {
        View top = topView();
        return top == null ? 0 : top.getMeasuredHeight();
    }

    public void openTopView(boolean animate) {
        setOffset(0);
    }

    public void closeTopView(boolean animate) {
        setOffset(topHeight());
    }

    public void toggleTopView() {
        setOffset(offset == 0 ? topHeight() : 0);
    }

    private void setOffset(int value) {
        int clamped = Math.max(0, Math.min(topHeight(), value));
        if (clamped != offset) {
            offset = clamped;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View top = topView();
        if (top != null) {
            measureChild(top, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        View content = contentView();
        int contentHeight = Math.max(0, height - topHeight() + offset);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View top = topView();
        int y = -offset;
        if (top != null) {
            top.layout(0, y, top.getMeasuredWidth(), y + top.getMeasuredHeight());
            y += top.getMeasuredHeight();
        }
        View content = contentView();
        if (content != null) {
            content.layout(0, y, content.getMeasuredWidth(), y + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean collapse = dy < 0 && offset < topHeight();
                    boolean expand = dy > 0 && offset > 0 && touchMode;
                    if (collapse || expand) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                setOffset(offset - (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // settle to fully open or fully closed
                setOffset(offset > topHeight() / 2 ? topHeight() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
