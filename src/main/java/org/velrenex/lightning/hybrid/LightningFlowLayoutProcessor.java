/*
 * Fills a LightningFlowLayout from JSON, copying each present key into the field of the same name.
 * The children array is kept raw, and property goes through LightningViewProcessor.fromJson. A
 * null object returns an untouched instance.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningFlowLayoutProcessor {

  public static LightningFlowLayout parse(JSONObject jsonObject) {
    LightningFlowLayout lightningFlowLayout = new LightningFlowLayout();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        lightningFlowLayout.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("children") && !jsonObject.isNull("children")) {
        // The cast throws ClassCastException when children is a non-null value that is not an
        // array.
        lightningFlowLayout.children = (JSONArray) jsonObject.opt("children");
      }
      if (jsonObject.has("orientation")) {
        lightningFlowLayout.orientation = jsonObject.optString("orientation");
      }
      if (jsonObject.has("layoutDirection")) {
        lightningFlowLayout.layoutDirection = jsonObject.optString("layoutDirection");
      }
      if (jsonObject.has("debugDraw")) {
        // debugDraw and weightDefault fall back to false and 0 when their values cannot be
        // converted.
        lightningFlowLayout.debugDraw = jsonObject.optBoolean("debugDraw");
      }
      if (jsonObject.has("weightDefault")) {
        lightningFlowLayout.weightDefault = jsonObject.optInt("weightDefault");
      }
    }
    return lightningFlowLayout;
  }

}
