package android.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Child layout params of android.support.view.FlowLayout: a spacing to the right and below, or a
 * size plus margins from XML.
 */
public class FlowLayout$LayoutParams extends com.dalderio.android.widget.layout.FlowLayout.LayoutParams {

    public FlowLayout$LayoutParams(int horizontalSpacing, int verticalSpacing) {
        super(horizontalSpacing, verticalSpacing);
    }

    public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
