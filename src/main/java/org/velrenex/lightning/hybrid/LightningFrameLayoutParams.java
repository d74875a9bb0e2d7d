/*
 * Holds a frame-layout child's size and margin values as raw strings, plus ratio-scaling settings
 * and a gravity string. It exposes them through the LightningLayoutParamable and MarginLayout
 * getters, so callers can read any params type the same way.
 */
package org.velrenex.lightning.hybrid;

public class LightningFrameLayoutParams implements LightningLayoutParamable, MarginLayout {
    public String width;

    public String height;

    public String margin;

    public String marginLeft;

    public String marginTop;

    public String marginRight;

    public String marginBottom;

    /**
     * ratioScale false and scaleRatio 0 stay in force whenever the parser finds no matching key.
     */
    public boolean ratioScale = false;

    public double scaleRatio = 0D;

    /**
     * This field keeps "none" unless the JSON supplies layout_gravity, and no getter reads it.
     */
    public String gravity = "none";

    @Override
    public String getMargin() {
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
