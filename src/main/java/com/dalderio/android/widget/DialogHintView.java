package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A hint bubble: the text on a rounded box with a small arrow at the top left pointing at the
 * view it explains. setBackgroundColor colours the bubble instead of filling the whole view.
 */
public class DialogHintView extends TextView {

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int arrowSize;
    private final float radius;

    public DialogHintView(Context context) {
        this(context, null);
    }

    public DialogHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        arrowSize = (int) (6 * dp);
        radius = 3 * dp;
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(0xFFFFF4D6);
        int pad = (int) (8 * dp);
        super.setPadding(pad, pad + arrowSize, pad, pad);
    }

    @Override
    public void setBackgroundColor(int color) {
        bubblePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // the arrow sits above the content, so it always adds to the top padding
        super.setPadding(left, top + arrowSize, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, arrowSize, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bubblePaint);
        float start = Math.min(arrowSize * 3, getWidth() / 2F);
        path.reset();
        path.moveTo(start - arrowSize, arrowSize);
        path.lineTo(start, 0);
        path.lineTo(start + arrowSize, arrowSize);
        path.close();
        canvas.drawPath(path, bubblePaint);
        super.onDraw(canvas);
    }
}
