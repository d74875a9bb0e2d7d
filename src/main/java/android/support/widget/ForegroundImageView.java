package android.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image-with-foreground view of the older screens; it is the same view as the current one.
 */
public class ForegroundImageView extends com.dalderio.android.widget.view.ForegroundImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
