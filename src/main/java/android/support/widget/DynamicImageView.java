package android.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The aspect-keeping image view of the older screens; it is the same view as the current one.
 */
public class DynamicImageView extends com.dalderio.android.widget.view.DynamicImageView {

    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
