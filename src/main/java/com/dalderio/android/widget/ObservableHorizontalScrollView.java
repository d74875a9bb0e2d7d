/*
 * A HorizontalScrollView that reports the start of each horizontal drag to one listener.
 * onInterceptTouchEvent records the x of each down event. It fires the callback the first time a
 * move strays past the touch slop, then defers to the normal interception, so scrolling itself is
 * unchanged.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dalderio.android.helper.DeviceInfo;

import java.lang.ref.WeakReference;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    float touchStartX = 0;

    /**
     * True from a down event until the callback fires, which limits the callback to once per
     * gesture.
     */
    boolean tracking = false;

    /**
     * Only a weak reference is kept, so the caller must hold the listener elsewhere, or callbacks
     * stop once it is collected.
     */
    private WeakReference<ObservableHorizontalScrollView$OnScrollStartedListener> listenerRef;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObservableHorizontalScrollView(
            Context context, AttributeSet attr, int a, int b) {
        super(context, attr, a, b);
    }

    public ObservableHorizontalScrollView(
            Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN :
                tracking = true;
                touchStartX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE :
                final float x = ev.getX();
                // Only horizontal distance counts; with a 16px slop and a start at 100, a move to
                // 117 or 83 fires, but 116 does not.
                if (Math.abs(x - touchStartX) > DeviceInfo.touchSlop) {
                    if (tracking) {
                        tracking = false;
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onScrollStarted();
                        }
                    }
                }
                break;
        }

        // The result of super is returned unchanged, so observing never alters whether the scroll
        // view intercepts.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollStartedtListener(ObservableHorizontalScrollView$OnScrollStartedListener listener) {
        // Replaces any earlier listener; passing null leaves an empty reference, so nothing is
        // called.
        listenerRef = new WeakReference<>(listener);
    }

}
