/*
 * Lays out exactly two children. Child 0 fills the layout and decides its size; child 1 is a panel
 * pinned to the bottom centre that slides off the bottom edge through translationY. onMeasure
 * stores the panel's height in floatingHeight, which animateToggle needs before it can move
 * anything. isFloatingShown reads the current translation instead of keeping a flag. While the
 * panel is shown, touches inside its bounds go to the panel's onTouchEvent. drawChild calls hide
 * just after the panel is drawn whenever hidePending is set.
 */
package com.dalderio.android.widget;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class FloatingPanelLayout extends ViewGroup {
    private int floatingHeight;
    /**
     * Package-visible; the animation listener sets it from start to end, and animateToggle refuses
     * to start while it is true.
     */
    boolean animating;
    private boolean hidePending;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any other child count throws during the first measure pass.
        if (getChildCount() != 2) throw new IllegalStateException("FloatPanelLayout must have two child!");
        View mainLayout = getChildAt(0);
        mainLayout.measure(widthMeasureSpec, heightMeasureSpec);
        // The container takes the main child's size, so the panel never enlarges it.
        setMeasuredDimension(mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());

        View child = getChildAt(1);

        int childWidthSpec;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Without layout params the panel width is unconstrained and may report any width.
        if(params == null) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
        } else {
            switch(params.width) {
                case LayoutParams.WRAP_CONTENT:
                    childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
                    break;
                case LayoutParams.MATCH_PARENT:
                    childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                    break;
                default:
                    childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                    break;
            }
        }
        // The panel may be at most as tall as the container.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);

        child.measure(childWidthSpec,
                childHeightSpec);

        // This is also the slide distance used by animateToggle.
        floatingHeight = child.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed on every layout pass.
        {
            getChildAt(0).layout(0, 0, r - l, b - t);

            View floatingLayout = getChildAt(1);
            // Bottom-aligned and horizontally centred: in an 800 px tall container a 200 px panel
            // starts at y 600, and a 300 px panel in a 400 px wide one starts at x 50.
            int y = b - t - floatingLayout.getMeasuredHeight();
            int x = (r - l - floatingLayout.getMeasuredWidth()) / 2;
            floatingLayout.layout(x, y, x + floatingLayout.getMeasuredWidth(), b - t);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        // Matches only child 1, so the pending hide runs after the panel itself has been drawn.
        if (hidePending && child.equals(getFloatingLayout())) {
            hide();
            hidePending = false;
        }
        return more;
    }

    public void hide() {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        // Compares with the current visual state, so hiding an already hidden panel does nothing.
        if (expand != isFloatingShown()) {
            animateToggle();
        }
    }

    public void animateToggle() {
        // Before the first measure floatingHeight is 0 and the call is ignored, as is any call
        // while an animation is running.
        if(animating || floatingHeight <= 0) {
            return;
        }
        // A shown panel moves down by its own height, for example to a translation of 120 for a
        // 120 px panel; a hidden one returns to 0.
        final boolean shrink = isFloatingShown();
        ViewCompat.animate(getFloatingLayout())
                .translationY(shrink ? floatingHeight : 0)
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        animating = false;
                    }
                })
                .start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isFloatingShown()) {

            // Event coordinates and the panel's left, top, right and bottom are both relative to
            // this layout. The bounds ignore translation, which is at most 0 while the panel
            // counts as shown.
            float x = ev.getX(), y = ev.getY();

            View floatingLayout = getFloatingLayout();

            if (x >= floatingLayout.getLeft() &&x <= floatingLayout.getRight()
                    && y >= floatingLayout.getTop() && y <= floatingLayout.getBottom()) {
                // The event goes to the panel's onTouchEvent and its result is returned; the main
                // layout does not receive it.
                return floatingLayout.onTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public View getMainLayout() {
        return getChildAt(0);
    }

    public View getFloatingLayout() {
        return getChildAt(1);
    }

    public boolean isFloatingShown() {
        // Any positive translation counts as hidden, including mid-slide, for example 60 of 120.
        return ViewCompat.getTranslationY(getFloatingLayout()) <= 0;
    }

    /**
     * Passes a null Context to the superclass.
     */
    protected FloatingPanelLayout() {
        super(null);
    }
}
