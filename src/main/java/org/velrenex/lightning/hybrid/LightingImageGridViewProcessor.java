/*
 * Builds a LightingImageGridView from JSON, setting only the fields whose keys are present. A null
 * object gives an instance with every field left at its default.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightingImageGridViewProcessor {

  public static LightingImageGridView parse(JSONObject jsonObject) {
    LightingImageGridView lightingImageGridView = new LightingImageGridView();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        lightingImageGridView.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      // The raw array is kept unparsed. A non-null value that is not a JSONArray makes the cast
      // throw ClassCastException.
      if (jsonObject.has("children") && !jsonObject.isNull("children")) {
        lightingImageGridView.children = (JSONArray) jsonObject.opt("children");
      }
      // optInt yields 0 for a value it cannot convert.
      if (jsonObject.has("column_count")) {
        lightingImageGridView.columnCount = jsonObject.optInt("column_count");
      }
    }
    return lightingImageGridView;
  }

}
