package android.support.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drag-away header layout of the older screens; it is the same view as the current one.
 */
public class DragTopLayout extends com.dalderio.android.widget.layout.DragTopLayout {

    public DragTopLayout(Context context) {
        super(context);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
