package android.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Child layout params of android.support.view.FlowLayout: a size plus margins.
 */
public class FlowLayout$LayoutParams extends com.dalderio.android.widget.layout.FlowLayout.LayoutParams {

    public FlowLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
