/*
 * Data holder whose sizes and lengths stay strings, such as "2.0" and "4dp". Defaults apply when
 * parsing leaves a field untouched: 60 ticks and the shown colors. start, end and the text fields
 * without a default are 0 or null.
 */
package org.velrenex.lightning.hybrid;

public class LightningCountDownProgressBar {

  /**
   * property define
   */
  public LightningView property;
  /**
   * the clock background color
    */
  public String clockBg = "99262626";

  public int axisTickCount = 60;

  public String axisTickStrokeWidth = "2.0";

  public String axisTickShortLength = "1.2";

  public String axisTickLongLength = "2.5";

  public String axisTickColor = "#99aaaaaa";

  public String axisTickMargin = "4dp";

  public long start;
  public long end;

  public String timerTextSize;

  public String timerTextColor;

  public String label;

  public String labelTextSize;

  public String labelTextColor;

}
