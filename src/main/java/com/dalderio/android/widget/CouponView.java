/*
 * Draws a ticket-style label. The constructor fixes the text colour, centring and padding and
 * prepares two paints. onDraw paints the text first, then a dashed rectangle just inside the
 * bounds, then two white filled circles centred on the left and right edges. Because the circles
 * are drawn over the outline, on a white parent they look like notches cut into each side.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A coupon ticket: the text (the coupon code or amount) inside a dashed outline with a
 * semicircle notch cut into the middle of each side.
 */
public class CouponView extends TextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One density-independent pixel expressed in pixels; the stroke width, dash lengths and
        // padding all scale from it.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp);
        borderPaint.setColor(0xFFFF3355);
        // Dashes are 4dp long with 2dp gaps, starting at phase 0.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{4 * dp, 2 * dp}, 0));
        notchPaint.setStyle(Paint.Style.FILL);
        notchPaint.setColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFF3355);
        int h = (int) (10 * dp);
        int v = (int) (4 * dp);
        // The horizontal padding also caps the notch radius in onDraw.
        setPadding(h, v, h, v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke so the stroke, which is centred on the edge,
        // lies fully inside the view instead of being half clipped.
        float half = borderPaint.getStrokeWidth() / 2F;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        // The radius is the smaller of a sixth of the height and half the left padding; height
        // 60px and padding 20px give min(10, 10) = 10. Only the inner half of each circle shows,
        // because the centres sit on the view edges.
        float radius = Math.min(getHeight() / 6F, getPaddingLeft() / 2F);
        canvas.drawCircle(0, getHeight() / 2F, radius, notchPaint);
        canvas.drawCircle(getWidth(), getHeight() / 2F, radius, notchPaint);
    }
}
