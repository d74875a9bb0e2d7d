/*
 * Decides on each touch event whether this scroll view takes the gesture from its children. Down
 * resets the tracking, and each move adds to the distance travelled on each axis. The first time
 * either sum exceeds the touch slop, the gesture is locked as vertical or horizontal. Only
 * vertical gestures are intercepted.
 */
package android.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** 只在纵向滑动时拦截触摸事件, 横向滑动交给子View处理.
 */
public class SmoothScrollView extends OverScrollView {
    private final int mTouchSlop;

    private float mLastX;
    private float mLastY;
    /**
     * Sums of absolute per-move deltas since down, so back-and-forth motion adds up instead of
     * cancelling.
     */
    private float mDistanceX;
    private float mDistanceY;

    /**
     * Set once per gesture and kept until the next down resets it.
     */
    private int mGestureDirection;
    private final int DIRECTION_VERTICAL = 0;
    private final int DIRECTION_HORIZONTAL = 1;
    private final int DIRECTION_NO_VALUE = -1;

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTouchSlop = ViewConfiguration.get(context.getApplicationContext())
                .getScaledTouchSlop();
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothScrollView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldIntercept = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                mDistanceX += Math.abs(currentX - mLastX);
                mDistanceY += Math.abs(currentY - mLastY);
                mLastX = currentX;
                mLastY = currentY;
                break;
            case MotionEvent.ACTION_DOWN:
                mDistanceX = mDistanceY = 0f;
                mLastX = ev.getX();
                mLastY = ev.getY();
                mGestureDirection = DIRECTION_NO_VALUE;
                break;
            default:
                break;
        }
        // The parent must also want to intercept. If it does not, short-circuit evaluation skips
        // shouldIntercept(), so the direction stays undecided on that event.
        shouldIntercept = super.onInterceptTouchEvent(ev) && shouldIntercept();
        return shouldIntercept;
    }

    private boolean shouldIntercept() {
        if (((mDistanceY > mTouchSlop) || (mDistanceX > mTouchSlop))
                && (mGestureDirection == DIRECTION_NO_VALUE)) {
            // A tie counts as horizontal, so 10 vs 10 is not intercepted.
            if (Math.abs(mDistanceY) > Math.abs(mDistanceX)) {
                mGestureDirection = DIRECTION_VERTICAL;
            } else {
                mGestureDirection = DIRECTION_HORIZONTAL;
            }
        }
        return mGestureDirection == DIRECTION_VERTICAL ? true : false;
    }
}
