package android.support.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The RecyclerView with an empty view of the older screens; it is the same view as the current
 * one.
 */
public class EmptyRecyclerView extends com.dalderio.android.widget.recycler.EmptyRecyclerView {

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
