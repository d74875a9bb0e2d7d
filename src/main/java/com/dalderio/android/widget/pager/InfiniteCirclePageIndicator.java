/*
 * Draws one circle per real page of a pager, fills the current page's circle, and stays in step by
 * listening for page changes. setViewPager registers the listener and reads the starting item. The
 * callbacks fold looped positions onto real ones with a modulo by the real count, store the page
 * and the drag fraction, and redraw. realCount asks an InfiniteViewPagerAdapter for its real count
 * and otherwise uses the plain adapter count. onMeasure and onDraw share one layout: circles of
 * the given radius, spaced one radius apart.
 */
package com.dalderio.android.widget.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of circles for an InfiniteViewPager: one circle per real page, the current one filled.
 * Positions of the looped adapter are folded back onto the real pages. With snap off, the filled
 * circle slides along while the user drags.
 */
public class InfiniteCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private float radius;
    private boolean snap;
    private int currentPage;
    /**
     * Fraction of the way from currentPage toward the next page during a drag, from 0 up to just
     * under 1, as given by onPageScrolled.
     */
    private float pageOffset;

    public InfiniteCirclePageIndicator(Context context) {
        this(context, null);
    }

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default sizes are in density-independent pixels, so a 3dp radius is 6 px on a screen of
        // density 2.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, getResources().getDisplayMetrics());
        pagePaint.setStyle(Paint.Style.FILL);
        // Transparent by default, so onDraw skips the page background pass until a visible colour
        // is set.
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, getResources().getDisplayMetrics()));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager first, so a replaced pager no longer drives this
        // indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = toReal(pager.getCurrentItem());
        }
        // The circle count can change with the pager, so both the size and the drawing are
        // refreshed.
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    private int realCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof InfiniteViewPagerAdapter) {
            return ((InfiniteViewPagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    private int toReal(int position) {
        int count = realCount();
        // Positions are taken modulo the real count, e.g. 20001 with 4 pages is page 1. With no
        // pages the answer is 0, so nothing divides by zero.
        return count == 0 ? 0 : position % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = realCount();
        float stroke = strokePaint.getStrokeWidth();
        // Fits count diameters plus count-1 gaps of one radius, then the stroke and a pixel of
        // slack. For example, 4 circles of radius 3 need 24 + 9 = 33 px before padding and stroke.
        // With no pages the gap term is negative, hence the clamp at 0 below.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + stroke + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + stroke + 1);
        setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = realCount();
        // A single page, or none, shows no circles at all.
        if (count <= 1) {
            return;
        }
        float step = radius * 3;
        float total = count * 2 * radius + (count - 1) * radius;
        // Centre x of the first circle: the row of width total is centred in the padded area, then
        // moved right by one radius.
        float left = (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2F + getPaddingLeft() + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius, pagePaint);
            }
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
        float offset = currentPage * step;
        // Without snap, the fill slides toward the next circle by the drag fraction. On the last
        // real page it stays put, because the next page is the first circle at the far end of the
        // row.
        if (!snap && currentPage < count - 1) {
            offset += pageOffset * step;
        }
        canvas.drawCircle(left + offset, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = toReal(position);
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // With snap off and a drag under way, onPageScrolled already moves the fill. The selected
        // position is therefore applied only when no offset is pending.
        if (snap || pageOffset == 0F) {
            currentPage = toReal(position);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
