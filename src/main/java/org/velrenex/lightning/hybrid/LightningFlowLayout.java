/*
 * Layout holder with a view property, unparsed children and orientation, direction, debug and
 * default-weight settings.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningFlowLayout implements Visibility {

  public LightningView property;
  public JSONArray children;
  public String orientation;
  public String layoutDirection;
  public boolean debugDraw;
  public int weightDefault;

}
