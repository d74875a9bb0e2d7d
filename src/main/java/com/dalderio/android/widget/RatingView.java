/*
 * Draws five stars in a row and lets touch pick the rating. onMeasure sizes the view to five 24dp
 * stars with 8dp gaps plus padding. onDraw rebuilds one shared Path per star with buildStar, fills
 * the first `rating` stars and outlines the rest. Touch positions map to a star slot through
 * setRating, which clamps to 1..5, so the rating, which starts at 5, never drops below 1.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; tapping or dragging sets the rating (1 to 5). Stars up to the rating are
 * filled, the rest are outlined.
 */
public class RatingView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * starSize and gap are held in pixels.
     */
    private final float starSize;
    private final float gap;
    private int rating = STAR_COUNT;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        starSize = 24 * dp;
        gap = 8 * dp;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(dp);
        emptyPaint.setColor(0xFFCCCCCC);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Values out of range are clamped: 0 becomes 1 and 9 becomes 5.
        this.rating = Math.max(1, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1: 5 × 24 + 4 × 8 = 152px, plus the horizontal padding.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so its touches pass on to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Truncating x / (starSize + gap) gives the slot, so the gap after a star counts
                // toward that star. At density 1, x = 70 gives 70 / 32 = 2.19, which truncates to
                // 2 and gives rating 3. A touch in the left padding truncates toward zero and
                // gives 1; one past the last star clamps to 5.
                setRating((int) (x / (starSize + gap)) + 1);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Calling performClick on release lets click listeners and accessibility
                    // services react to a rating change.
                    performClick();
                }
                // Returning true for ACTION_DOWN is what keeps the MOVE and UP events coming to
                // this view.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            // Each star is centred in its square, with an outer radius of half the star size.
            buildStar(left + starSize / 2F, top + starSize / 2F, starSize / 2F);
            canvas.drawPath(star, i < rating ? fillPaint : emptyPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4F;
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points alternate between the outer and inner radius, starting straight up at π/2
            // and stepping 36°. The y offset is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
