package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves sideways drags to its children: once a gesture moves further
 * sideways than down, it stops intercepting, so horizontal pagers and scrollers inside the list
 * keep working. Vertical pulls refresh as usual.
 */
public class SwipeRefreshInterceptLayout extends SwipeRefreshLayout {

    /**
     * The refresh listener type of this layout; any SwipeRefreshLayout listener works too.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean declined;

    public SwipeRefreshInterceptLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!declined && dx > touchSlop && dx > dy) {
                    declined = true;
                }
                if (declined) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                declined = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
