package com.dalderio.android.search.filter.dropdown;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * Grid for the drop-down lists under the tab bar. A wrap-content list grows with its rows but
 * never past the bottom of the screen: its height is capped at the screen height less the top
 * offset.
 */
public class DropDownLayoutManager extends GridLayoutManager {

    private final Context context;
    private int topOffset;

    public DropDownLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    /**
     * @param topOffset pixels between the top of the screen and the top of the list.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels - topOffset;
        int mode = View.MeasureSpec.getMode(hSpec);
        int size = View.MeasureSpec.getSize(hSpec);
        if (maxHeight > 0 && (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight)) {
            hSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
