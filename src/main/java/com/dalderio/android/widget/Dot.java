/*
 * Draws one filled, anti-aliased circle, with a colour from R.color.default_dot_color and a radius
 * of 4dp unless the Dot styleable attributes override them. Every constructor ends in init, which
 * settles the colour, the radius and the paint. onMeasure sizes each wrap or unspecified axis to
 * the circle plus padding, and onDraw paints the circle from the padded top-left corner. The
 * radius is shared state: when both axes are exact, onMeasure overwrites it so the circle fits.
 * After such a layout, getRadius reports that measured value, not the attribute.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalderio.android.R;

public class Dot extends View {
    private Paint paint;

    private int color;
    private int radius;

    public Dot(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public Dot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public Dot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Dot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults are set first, so any attribute absent from attrs keeps them. A null attrs, as from
     * the one-argument constructor, skips the styled lookup entirely.
     */
    public void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        Resources resources = getResources();

        color = ContextCompat.getColor(context, R.color.default_dot_color);
        // The int cast truncates the converted value: at density 2.0 the radius is 8 px, and at
        // 1.33 it is 5.32, which becomes 5.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Dot, defStyleAttr, defStyleRes);
            color = a.getColor(R.styleable.Dot_color, color);
            // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
            // values that should fall on pixel boundaries.
            radius = a.getDimensionPixelSize(R.styleable.Dot_radius, radius);
            // The TypedArray is returned to the pool here, so it must not be read after this line.
            a.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        final int matchParent = MeasureSpec.EXACTLY;
        final int wrapContent = MeasureSpec.AT_MOST;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width is the diameter plus horizontal padding: a radius of 8 with 2 px of padding on
        // each side gives 20.
        if (widthMode == wrapContent || widthMode == MeasureSpec.UNSPECIFIED) {
            w = radius * 2 + getPaddingLeft() + getPaddingRight();
        }
        if (heightMode == wrapContent || heightMode == MeasureSpec.UNSPECIFIED) {
            h = radius * 2 + getPaddingTop() + getPaddingBottom();
        }

        // Only when both axes are exact does the radius follow the box. For example, 100 by 60
        // with no padding gives min(100, 60) / 2 = 30. With one exact axis and one wrapped, the
        // attribute radius is kept.
        if (widthMode == matchParent && heightMode == matchParent) {
            radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        final Paint p = paint;

        p.setColor(color);

        // The centre is offset only by the left and top padding; onMeasure keeps room for the
        // right and bottom padding.
        canvas.drawCircle(paddingLeft + radius, paddingTop + radius, radius, p);
    }

    public int getColor() {
        return color;
    }

    /**
     * This may differ from the attribute value once onMeasure has run with two exact modes.
     */
    public int getRadius() {
        return radius;
    }
}
