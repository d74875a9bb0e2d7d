/*
 * Holder for a view property, unparsed children and a double ratio.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningFrameLayout implements Visibility {

  public LightningView property;
  public JSONArray children;
  public double ratio;

}
