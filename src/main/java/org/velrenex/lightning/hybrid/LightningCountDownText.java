/*
 * Text-view data holder. Its defaults are white countdown text on a transparent background,
 * gravity "none", a "normal" style and all boolean flags false. timestamp, format and callbacks
 * have no default.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningCountDownText implements LightningGravity, Visibility {

  public LightningView property;
  public long timestamp;
  public String countDownTextColor = "#ffffff";
  public String countDownTextSize;
  public String countDownTextBackgroundColor = "#00000000";
  public String countDownTextRadius;
  public String gravity = "none";
  public boolean singleLine = false;
  public boolean ellipsize = false;
  public String textStyle = "normal";
  public String typeface;
  public String textColor;
  public String textSize;
  public boolean isUnderline = false;
  public boolean isStrikeThrough = false;
  public String format;
  public JSONArray callbacks;

}
