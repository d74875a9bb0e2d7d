/*
 * Collects shape settings through chained setters and turns them into a GradientDrawable in build.
 * Per-corner radii take precedence over the single radius. A nonzero dash gap selects a dashed
 * stroke; otherwise a nonzero width selects a solid one. Fields start at zero, and zero means "not
 * set" for the stroke and the fill.
 */
package android.support.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

public class DrawableBuilder {
    private int strokeWidth;
    private int strokeColor;
    private int dashWidth;
    private int dashGap;
    private int radius;
    private int solidColor;
    private float[] radiusArr;

    public DrawableBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Each corner gets an x and y radius pair, in the order setCornerRadii expects: top-left,
     * top-right, bottom-right, bottom-left. For example, setRadius(8, 0, 0, 8) rounds only the
     * left corners.
     */
    public DrawableBuilder setRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        radiusArr = new float[]{
                leftTop, leftTop,
                rightTop, rightTop,
                rightBottom, rightBottom,
                leftBottom, leftBottom};
        return this;
    }

    public DrawableBuilder setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public DrawableBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public DrawableBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public DrawableBuilder setStroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return this;
    }

    /**
     * Sets all four stroke values at once. A zero dashGap here makes build draw a solid stroke.
     */
    public DrawableBuilder setStroke(int width, int color, int dashWidth, int dashGap) {
        this.strokeWidth = width;
        this.strokeColor = color;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        return this;
    }

    public DrawableBuilder setDashGap(int dashGap) {
        this.dashGap = dashGap;
        return this;
    }

    public DrawableBuilder setDashWidth(int dashWidth) {
        this.dashWidth = dashWidth;
        return this;
    }

    /**
     * Reads the fields without resetting them, so one builder can produce several drawables with
     * the same settings.
     */
    public Drawable build() {
        GradientDrawable gd = new GradientDrawable();
        // Once the per-corner array is set, the single radius is ignored, even if it is set later.
        if (radiusArr != null) {
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadii(radiusArr);
        } else {
            gd.setCornerRadius(radius);
        }
        // A dash gap alone selects the dashed form, even if dashWidth is still zero.
        if (dashGap != 0) {
            gd.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        } else if (strokeWidth != 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }
        // On API 16 and below, an unset fill is set explicitly to transparent and also stored back
        // into solidColor. On later versions, an unset fill leaves the drawable's color untouched.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN && solidColor == 0) {
            gd.setColor(solidColor = Color.TRANSPARENT);
        } else if (solidColor != 0) {
            gd.setColor(solidColor);
        }
        return gd;
    }
}
