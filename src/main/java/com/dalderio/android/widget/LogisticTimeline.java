/*
 * Draws a row of dots, one per timeline label, joined by horizontal bars, with each label split
 * into two lines under its dot. Sizes and colours start from resource defaults, and styled
 * attributes may override them. With an exact width, onMeasure sets itemSpacing so the dots spread
 * across that width, and onDraw places every dot, bar and label from that spacing and the padding.
 * Items with an index up to highlightIndex use the larger radius and the active colours; the
 * default of -1 highlights none.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalderio.android.R;

/**
 * Horizontal timeline: dots joined by lines, each with a two-line label below it.
 * Items up to the highlight index are drawn in the active colours.
 */
public class LogisticTimeline extends View {

    private int dotRadius;
    private int inactiveDotRadius;
    private int activeColor;
    private int inactiveColor;
    private int itemSpacing;
    private int lineWidth;
    private int activeLineColor;
    private int inactiveLineColor;
    private int textColor;
    private int textSize;
    private int textOffset;
    /**
     * One label per dot. When this is null or empty, onDraw draws nothing and onMeasure sizes the
     * view to its padding only.
     */
    private CharSequence[] timelines;
    private Paint paint;
    private int highlightIndex = -1;

    public LogisticTimeline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogisticTimeline(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public LogisticTimeline(Context context) {
        this(context, null);
    }

    public LogisticTimeline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Hard-coded defaults, converted from dp or sp to pixels, which the styled attributes
        // below may replace.
        dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        inactiveDotRadius = getResources().getDimensionPixelSize(R.dimen.small);
        activeColor = getResources().getColor(R.color.app_color);
        inactiveColor = getResources().getColor(android.R.color.darker_gray);
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.large);
        activeLineColor = getResources().getColor(R.color.app_color);
        inactiveLineColor = getResources().getColor(android.R.color.darker_gray);
        textOffset = getResources().getDimensionPixelSize(R.dimen.large);
        textColor = getResources().getColor(R.color.abc_secondary_text_material_light);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LogisticTimeline, defStyleAttr, defStyleRes);
            this.dotRadius = ta.getDimensionPixelSize(0, dotRadius);
            this.inactiveDotRadius = ta.getDimensionPixelSize(1, inactiveDotRadius);
            this.activeColor = ta.getColor(2, activeColor);
            this.inactiveColor = ta.getColor(3, inactiveColor);
            this.itemSpacing = ta.getDimensionPixelSize(4, itemSpacing);
            this.lineWidth = ta.getDimensionPixelSize(5, lineWidth);
            this.activeLineColor = ta.getColor(6, activeLineColor);
            this.inactiveLineColor = ta.getColor(7, inactiveLineColor);
            this.textOffset = ta.getDimensionPixelSize(12, textOffset);
            this.textColor = ta.getColor(8, textColor);
            this.textSize = ta.getDimensionPixelSize(9, textSize);
            this.highlightIndex = ta.getInt(11, highlightIndex);
            // Has no default, so without this attribute the view stays empty until setTimelines is
            // called.
            this.timelines = ta.getTextArray(10);
            ta.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint's text size drives label layout in onDraw, while the textSize field drives
        // onMeasure; setTextSize updates both.
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != timelines && timelines.length > 0) {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();

            canvas.save();

            for (int i = 0; i < timelines.length; i++) {
                boolean highlight = i <= highlightIndex;
                // This local radius shadows the field: highlighted items use the active radius and
                // others the inactive one. this.dotRadius stays the vertical centre line, so dots
                // of both sizes share it.
                int dotRadius = highlight ? this.dotRadius : this.inactiveDotRadius;
                if (i > 0) {
                    paint.setColor(highlight ? activeLineColor : inactiveLineColor);
                    // Each bar runs from the previous dot to this one and is lineWidth tall,
                    // centred on the dot line. The first bar starts at twice the radius because
                    // dot 0 is shifted right by its radius. With padding 10, spacing 100 and
                    // radius 5, bar 1 spans x 20 to 110 and bar 2 spans x 115 to 210.
                    canvas.drawRect(
                            paddingLeft + (i - 1) * itemSpacing + (i == 1 ? dotRadius * 2 : dotRadius),
                            paddingTop + this.dotRadius - lineWidth / 2,
                            paddingLeft + i * itemSpacing,
                            paddingTop + this.dotRadius + lineWidth / 2,
                            paint);
                }
                paint.setColor(highlight ? activeColor : inactiveColor);
                // The first dot is pushed right and the last dot left by their radius so both stay
                // inside the padding; middle dots sit exactly on their multiple of the spacing.
                int dotOffset = i == 0 ? dotRadius : i == timelines.length - 1 ? -dotRadius : 0;
                canvas.drawCircle(paddingLeft + itemSpacing * i + dotOffset, paddingTop + this.dotRadius, dotRadius, paint);
                paint.setColor(textColor);
                String timeText = String.valueOf(timelines[i]);
                // The label is split at half its length, so "ABCDE" gives "AB" over "CDE". A null
                // entry becomes the string "null".
                int splitIndex = timeText.length() / 2;
                String firstHalf = timeText.substring(0, splitIndex);
                String secondHalf = timeText.substring(splitIndex);
                // The first label starts at the left padding. The last label starts two text sizes
                // before the right padding, and the others start one text size left of their dot.
                int xPosition = i == 0 ? paddingLeft :
                        (int) (i == timelines.length - 1 ? getWidth() - getPaddingRight() - 2 * paint.getTextSize() :
                        paddingLeft + i * itemSpacing - paint.getTextSize());
                // The first line's baseline lies textOffset below the dot's bottom edge, and the
                // second line's baseline one text size lower.
                canvas.drawText(firstHalf, 0,
                        firstHalf.length(),
                        xPosition, paddingTop + this.dotRadius * 2 + textOffset,
                        paint);
                canvas.drawText(secondHalf, 0,
                        secondHalf.length(),
                        xPosition, paddingTop + this.dotRadius * 2 + textOffset + paint.getTextSize(),
                        paint);
            }

            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int itemCount = timelines == null ? 0 : timelines.length;
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                if (itemCount > 1)
                    this.itemSpacing = (widthSize - getPaddingLeft() - getPaddingRight()) / (itemCount - 1);
                break;
            case MeasureSpec.AT_MOST:
                // A wrap-style width uses the configured spacing, capped by the available size.
                int totalWidth = itemCount == 0 ? getPaddingLeft() + getPaddingRight() :
                        getPaddingLeft() + getPaddingRight() + (itemCount - 1) * itemSpacing;
                widthSize = Math.min(totalWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // The needed height covers the padding, the dot diameter, the text offset and two
            // lines of text.
            int totalHeight = itemCount == 0 ? getPaddingTop() + getPaddingBottom() :
                    getPaddingTop() + getPaddingBottom() + textOffset + dotRadius * 2 + textSize * 2;
            switch (heightMode) {
                case MeasureSpec.AT_MOST:
                    heightSize = Math.min(heightSize, totalHeight);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightSize = totalHeight;
                    break;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    public CharSequence[] getTimelines() {
        return timelines;
    }

    public void setTimelines(CharSequence[] timelines) {
        // Only stores the array; the change shows on the next measure and draw pass, as with the
        // other setters here.
        this.timelines = timelines;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
