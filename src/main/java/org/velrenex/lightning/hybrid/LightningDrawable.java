package org.velrenex.lightning.hybrid;

/**
 * Shape background template; every value, radii and widths included, is a string.
 */
public class LightningDrawable {
    public String radius;

    public String solidColor;

    public String strokeWidth;

    public String strokeColor;

    public String dashWidth;

    public String dashGap;

    public String radiusTopLeft;

    public String radiusTopRight;

    public String radiusBottomLeft;

    public String radiusBottomRight;
}
