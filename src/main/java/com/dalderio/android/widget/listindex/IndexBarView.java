/*
 * Custom view that draws a vertical strip of section titles and turns touches on it into section
 * selections. setData supplies the rows, the positions of the header rows among them, and the list
 * that receives selections. onDraw splits the height, minus padding at top and bottom, into one
 * equal slot per section. updateSelection uses the same slot arithmetic to turn a y coordinate
 * into a slot, then into a header row and its title, which it reports to the listener.
 */
package com.dalderio.android.widget.listindex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalderio.android.R;

import java.util.ArrayList;

/**
 * 索引条
 */
@Deprecated
public class IndexBarView extends View {
    ArrayList<Index> indexes;
    /**
     * Row positions in indexes that are section headers; slot i of the bar maps to entry i here.
     */
    public ArrayList<Integer> sectionPositions;
    IndexBarFilter listener;
    Context context;
    float padding;
    Paint paint;
    boolean touching = false;
    float touchY;
    /**
     * -1 means no slot is selected.
     */
    int selectedIndex = -1;

    public IndexBarView(Context context) {
        this(context, null, 0);
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        paint = new Paint();
        TypedValue typedValue = new TypedValue();
        paint.setAntiAlias(true);
        context.getTheme().resolveAttribute(
                android.R.attr.textColorSecondary, typedValue, true);

        float defaultRawFontSize = getResources().getDimension(R.dimen.indexer_fontSize);
        // COMPLEX_UNIT_PX returns the value unchanged, since the dimension is already in pixels.
        float defaultFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, defaultRawFontSize, getResources().getDisplayMetrics());
        padding = getResources().getDimension(R.dimen.indexer_padding);

        if (attrs == null) {
            paint.setColor(getResources().getColor(typedValue.resourceId));
            paint.setTextSize(defaultFontSize);
        } else {
            // Styleable indexes 0, 1 and 2 are read as text color, padding and text size, each
            // falling back to the theme's secondary text color or the dimension resources.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.indexer, defStyle, 0);
            padding = a.getDimension(1, padding);
            paint.setColor(a.getColor(0, getResources().getColor(typedValue.resourceId)));
            paint.setTextSize(a.getDimension(2, defaultFontSize));
            a.recycle();
        }
    }

    public void setData(PinnedHeaderListView parent,
                        ArrayList<Index> indexes,
                        ArrayList<Integer> sectionPositions) {
        this.indexes = indexes;
        this.sectionPositions = sectionPositions;
        this.listener = parent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn when there are fewer than two sections.
        if (sectionPositions != null && sectionPositions.size() > 1) {
            float totalHeight = getMeasuredHeight() - padding * 2;
            float itemHeight = totalHeight / sectionPositions.size();
            float textHeight = paint.descent() - paint.ascent();
            float space = (itemHeight - textHeight) / 2;
            for (int i = 0; i < sectionPositions.size(); i++) {
                String text = getIndexText(sectionPositions.get(i));
                float textWidth = paint.measureText(text);
                float textLeft = (getMeasuredWidth() - textWidth) / 2;
                // Slot i starts at padding + i * itemHeight; with height 500, padding 10 and 4
                // sections each slot is 120 px, so slot 1 starts at 130.
                float textBottom = padding + i * itemHeight + space + paint.descent();
                canvas.drawText(text, textLeft, textBottom, paint);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * The argument is a row position in indexes, not a slot number.
     */
    public String getIndexText(int index) {
        return indexes.get(index).title;
    }

    /**
     * Only the left edge bounds x, and the bounds come from getLeft and getTop, so the coordinates
     * are expected relative to the parent.
     */
    public boolean isTouchInside(float x, float y) {
        return x >= getLeft()
                && y >= getTop()
                && y <= getTop() + getMeasuredHeight();
    }

    void updateSelection(float y) {
        touchY = y;
        float totalHeight = getMeasuredHeight() - padding * 2;
        float itemHeight = totalHeight / sectionPositions.size();
        float _y = touchY - getTop() - padding;
        // Example: height 500, padding 10 and 4 sections give 120 px slots; a touch at y 260 with
        // getTop 0 gives (260 - 10) / 120 = 2.08, so slot 2.
        selectedIndex = (int) (_y / itemHeight);
        // The cast truncates toward zero, so a y slightly above the first slot still gives 0; only
        // a value a full slot out, or past the last slot, returns without reporting.
        if (selectedIndex < 0 || selectedIndex >= sectionPositions.size()) {
            return;
        }

        int firstItem = sectionPositions.get(selectedIndex);
        String letter = indexes.get(firstItem).title;
        listener.onIndexSelected(touchY, firstItem, letter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A press inside the bar starts tracking, and the return value tells the list whether
            // the bar took the event.
            case MotionEvent.ACTION_DOWN:
                if (isTouchInside(event.getX(), event.getY())) {
                    touching = true;
                    updateSelection(event.getY());
                    return true;
                } else {
                    selectedIndex = -1;
                    return false;
                }
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    selectedIndex = -1;
                    return false;
                }
            // Moves are followed only after an accepted press; leaving the bar clears the
            // selection.
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    if (isTouchInside(event.getX(), event.getY())) {
                        updateSelection(event.getY());
                        return true;
                    } else {
                        selectedIndex = -1;
                        return false;
                    }
                }
        }
        return false;
    }
}
