/*
 * Data holder with start and end times, display strings, a view property and a raw options object.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningFlashBuyView implements LightningGravity, Visibility {

  public long startTime;
  public long endTime;
  public String img;
  public LightningView property;
  public boolean isStarted;
  public String promotionStr;
  public String subscribeId;
  public String path;
  public String title;
  public JSONObject options;

}
