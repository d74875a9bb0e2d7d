/*
 * Data holder for an image node: sources and radius as strings, corner and border sizes as
 * doubles, and the original image size as longs.
 */
package org.velrenex.lightning.hybrid;

public class LightningImageView implements Visibility {
    public LightningView view;

    public String src;

    public String error;

    public String placeHolder;

    public boolean isCircle = false;

    public String scaleType = "none";

    public boolean fit = false;

    public boolean adjustViewBounds = false;

    public String radius;

    public double roundRadius;

    public double topLeftRadius;

    public double topRightRadius;

    public double bottomLeftRadius;

    public double bottomRightRadius;

    public double borderWidth;

    public String borderColor;

    public long orgImgWidth;

    public long orgImgHeight;

    public double ratio;
}
