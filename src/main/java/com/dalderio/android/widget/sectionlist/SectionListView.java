/*
 * Draws the section titles of a SectionIndexer adapter as a column of labels over the right edge
 * of a ListView. Touches on that column become setSelection calls. The padded height is split
 * evenly among the sections, and the same split maps a touch y to a section in jumpTo and places
 * each label in dispatchDraw. sections is refreshed by setAdapter and updateSections; with no
 * sections the bar neither draws nor takes touches.
 */
package com.dalderio.android.widget.sectionlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with an index bar down its right edge: the section titles of a SectionIndexer
 * adapter (for example "A" to "Z"). Touching or dragging on the bar jumps to that section. Call
 * updateSections after the adapter's items change.
 */
public class SectionListView extends ListView {

    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    /**
     * Never null: an adapter without sections leaves an empty array, which turns the bar off.
     */
    private Object[] sections = new Object[0];
    /**
     * Set by a down inside the bar, so the rest of the gesture keeps jumping even if the finger
     * drifts out of the bar.
     */
    private boolean touchingBar;

    public SectionListView(Context context) {
        this(context, null);
    }

    public SectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        indexPaint.setColor(0xFF666666);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        updateSections();
    }

    public void updateSections() {
        ListAdapter adapter = getAdapter();
        Object[] s = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
        sections = s == null ? new Object[0] : s;
        invalidate();
    }

    private boolean inBar(float x) {
        return sections.length > 0 && x >= getWidth() - barWidth;
    }

    private void jumpTo(float y) {
        // Each section gets an equal slice of the padded height. For example, 260 px and 26
        // sections give 10 px each, so y = 35 picks section 3.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
        int section = (int) ((y - getPaddingTop()) / itemHeight);
        // Clamped so that a drag above or below the list picks the first or last section.
        section = Math.max(0, Math.min(sections.length - 1, section));
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SectionIndexer) {
            // Shifted by the header count, since header rows come before the adapter's items in
            // list positions.
            setSelection(((SectionIndexer) adapter).getPositionForSection(section) + getHeaderViewsCount());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the down here keeps the row under the finger from getting a gesture meant for
        // the bar.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(ev.getX())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inBar(ev.getX())) {
                    touchingBar = true;
                    jumpTo(ev.getY());
                    // Returning true consumes the event, so the list does not also scroll or
                    // click.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchingBar) {
                    jumpTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingBar) {
                    touchingBar = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the labels sit on top of the rows.
        super.dispatchDraw(canvas);
        if (sections.length == 0) {
            return;
        }
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
        float x = getWidth() - barWidth / 2F;
        Paint.FontMetrics fm = indexPaint.getFontMetrics();
        for (int i = 0; i < sections.length; i++) {
            float cy = getPaddingTop() + itemHeight * i + itemHeight / 2F;
            // Moves the baseline so the text's visual centre lands on cy; e.g. an ascent of -10
            // and a descent of 3 put the baseline 3.5 px below cy.
            canvas.drawText(String.valueOf(sections[i]), x, cy - (fm.ascent + fm.descent) / 2F, indexPaint);
        }
    }
}
