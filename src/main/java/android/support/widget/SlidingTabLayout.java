package android.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the older screens; it is the same view as the current one.
 */
public class SlidingTabLayout extends com.dalderio.android.widget.layout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
