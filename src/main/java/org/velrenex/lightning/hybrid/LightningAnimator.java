/*
 * Animation settings holder. Fields without a matching key keep these defaults: duration 300,
 * repeatMode 1 and valueType "floatType".
 */
package org.velrenex.lightning.hybrid;

public class LightningAnimator {

  public String propertyName;
  public String interpolator = "@android:interpolator/accelerate_decelerate";
  // default is 300
  public int duration = 300;
  public String valueFrom;
  public String valueTo;
  public int startOffset;
  public int repeatCount;
  public int repeatMode = 1;
  public String valueType = "floatType";

}
