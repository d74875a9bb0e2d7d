/*
 * Holder filled by LightingImageGridViewProcessor.parse: the shared view property, an unparsed
 * children array and a column count.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightingImageGridView implements LightningGravity, Visibility {

  public LightningView property;
  public JSONArray children;
  public int columnCount;

}
