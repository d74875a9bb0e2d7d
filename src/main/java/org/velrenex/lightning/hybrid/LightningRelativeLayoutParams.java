package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

/**
 * Layout attributes of a RelativeLayout child: the common size and margins plus the relative
 * rules. Anchors are template ids (turned into view ids with positiveHash); the parent rules are
 * flags.
 */
public class LightningRelativeLayoutParams implements LightningLayoutParamable, MarginLayout {
    public String width;

    public String height;

    public String margin;

    public String marginLeft;

    public String marginTop;

    public String marginRight;

    public String marginBottom;

    public boolean ratioScale = false;

    public double scaleRatio = 0D;

    /**
     * The rule keys that are present, for example "layout_below" -> "title" or
     * "layout_alignParentRight" -> true.
     */
    public JSONObject rules = new JSONObject();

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
