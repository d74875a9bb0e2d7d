/*
 * Holds a LinearLayout child's layout values as public fields and exposes the size, margin and
 * ratio ones through the two implemented interfaces. Each getter returns its field as stored,
 * without parsing or defaults.
 */
package org.velrenex.lightning.hybrid;

/**
 * Layout attributes of a LinearLayout child: the common size and margins plus weight and
 * gravity. gravity defaults to "none" and weight to 0.
 */
public class LightningLinearLayoutParams implements LightningLayoutParamable, MarginLayout {
    /**
     * Size and margins stay as raw strings.
     */
    public String width;

    public String height;

    public String margin;

    public String marginLeft;

    public String marginTop;

    public String marginRight;

    public String marginBottom;

    /**
     * Stays 0 unless a value is set.
     */
    public int weight;

    public String gravity = "none";

    /**
     * Ratio scaling is off and the ratio 0 unless set.
     */
    public boolean ratioScale = false;

    public double scaleRatio = 0D;

    @Override
    public String getMargin() {
        // The shorthand margin is returned apart from the four side values.
        return this.margin;
    }

    @Override
    public String getMarginLeft() {
        return this.marginLeft;
    }

    @Override
    public String getMarginTop() {
        return this.marginTop;
    }

    @Override
    public String getMarginRight() {
        return this.marginRight;
    }

    @Override
    public String getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public String getWidth() {
        return this.width;
    }

    @Override
    public String getHeight() {
        return this.height;
    }

    @Override
    public boolean isRatioScale() {
        return this.ratioScale;
    }

    @Override
    public double getScaleRatio() {
        return this.scaleRatio;
    }
}
