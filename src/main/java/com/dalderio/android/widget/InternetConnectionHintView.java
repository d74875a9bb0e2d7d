/*
 * FrameLayout showing a single centred refresh image; the owner reacts to taps on it by passing a
 * click listener to setNoConnectionClickListener. Each Context constructor builds the image before
 * returning, so the setter can be called right after construction.
 */
package com.dalderio.android.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalderio.android.R;

public class InternetConnectionHintView extends FrameLayout {
    private ImageView hintImage;

    public void setNoConnectionClickListener(View.OnClickListener clickListener) {
        // Only the image is clickable, not the rest of the frame; passing null removes the
        // listener.
        hintImage.setOnClickListener(clickListener);
    }

    protected InternetConnectionHintView() {
        // Passes a null Context and leaves hintImage unset.
        super(null);
    }

    public InternetConnectionHintView(android.content.Context context) {
        super(context);
        addHintImage();
    }

    public InternetConnectionHintView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        addHintImage();
    }

    public InternetConnectionHintView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addHintImage();
    }

    /**
     * The hint image, centred: the reload drawable that a tap on it retries with.
     */
    private void addHintImage() {
        hintImage = new ImageView(getContext());
        hintImage.setImageResource(R.drawable.ic_action_refresh);
        addView(hintImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
