/*
 * A FrameLayout whose horizontal and vertical offset can be read and set as a fraction of its own
 * size through translationX and translationY.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class XYFractionFrameLayout extends FrameLayout {
    public XYFractionFrameLayout(Context context) {
        super(context);
    }

    public float getXFraction() {
        // Returns 0 for a zero width instead of dividing by zero; e.g. width 400 and translation
        // 100 give 0.25.
        return this.getWidth() == 0?0.0F:this.getTranslationX() / (float)this.getWidth();
    }

    public void setXFraction(float xFraction) {
        // The offset scales with the current width, e.g. 0.5 on a 400px-wide view moves it 200px.
        this.setTranslationX(
            xFraction * (float)this.getWidth()
        );
    }

    public float getYFraction() {
        // Returns 0 for a zero height, as getXFraction does for width.
        return this.getHeight() == 0?0.0F:this.getTranslationY() / (float)this.getHeight();
    }

    public void setYFraction(float yFraction) {
        this.setTranslationY(
            yFraction * (float)this.getHeight()
        );
    }
}
