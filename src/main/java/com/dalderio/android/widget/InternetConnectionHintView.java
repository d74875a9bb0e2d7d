package com.dalderio.android.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class InternetConnectionHintView extends FrameLayout {
    private ImageView hintImage;

    /**
     * Only taps on the hint image fire this listener, not taps on the whole view.
     */
    public void setNoConnectionClickListener(View.OnClickListener clickListener) {
        hintImage.setOnClickListener(clickListener);
    }

    protected InternetConnectionHintView() {
        super(null);
    }

    public InternetConnectionHintView(android.content.Context context) {
        super(context);
    }

    public InternetConnectionHintView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public InternetConnectionHintView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
