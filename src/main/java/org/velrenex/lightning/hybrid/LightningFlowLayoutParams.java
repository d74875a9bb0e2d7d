/*
 * Layout parameters for a flow layout. The getters required by the two interfaces return the raw
 * fields unchanged, with no fallback between layoutMargin and the per-side margins. layoutWeight
 * and layoutGravity are stored here but have no getter. Their defaults are 0 and "none", with
 * isRatioScale false and scaleRatio 0.0.
 */
package org.velrenex.lightning.hybrid;

public class LightningFlowLayoutParams implements LightningLayoutParamable, MarginLayout {

  public String layoutWidth;
  public String layoutHeight;
  public String layoutMargin;
  public String layoutMarginLeft;
  public String layoutMarginTop;
  public String layoutMarginRight;
  public String layoutMarginBottom;
  public boolean isRatioScale = false;
  public double scaleRatio = 0.0;
  public int layoutWeight;
  public String layoutGravity = "none";

  @Override
  public  String getMargin(){return layoutMargin;}

  @Override
  public String getMarginLeft() {
    return layoutMarginLeft;
  }

  @Override
  public  String getMarginTop() {
    return layoutMarginTop;
  }

  @Override
  public String getMarginRight() {
    return layoutMarginRight;
  }

  @Override
  public String getMarginBottom() {
    return layoutMarginBottom;
  }

  @Override
  public String getWidth() {
    return layoutWidth;
  }

  @Override
  public String getHeight() {
    return layoutHeight;
  }

  @Override
  public boolean isRatioScale() {
    return isRatioScale;
  }

  @Override
  public double getScaleRatio() {
    return scaleRatio;
  }

}
