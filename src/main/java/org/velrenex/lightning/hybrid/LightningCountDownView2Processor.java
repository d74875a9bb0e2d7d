/*
 * Fills a LightningCountDownView2 from JSON one present key at a time, and returns an untouched
 * instance for a null object. Two nested objects, property and finishProperty, are both parsed by
 * LightningViewProcessor.fromJson. The callback entry is kept as a raw array.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningCountDownView2Processor {

  public static LightningCountDownView2 parse(JSONObject jsonObject) {
    LightningCountDownView2 lightningCountDownView2 = new LightningCountDownView2();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        lightningCountDownView2.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("startTime")) {
        // startTime and endTime are read as longs. A value that cannot be converted becomes 0.
        lightningCountDownView2.startTime = jsonObject.optLong("startTime");
      }
      if (jsonObject.has("endTime")) {
        lightningCountDownView2.endTime = jsonObject.optLong("endTime");
      }
      if (jsonObject.has("timeTextSize")) {
        lightningCountDownView2.timeTextSize = jsonObject.optString("timeTextSize");
      }
      if (jsonObject.has("timeTextColor")) {
        lightningCountDownView2.timeTextColor = jsonObject.optString("timeTextColor");
      }
      if (jsonObject.has("titleColor")) {
        lightningCountDownView2.titleColor = jsonObject.optString("titleColor");
      }
      if (jsonObject.has("totalMillis")) {
        // totalMillis is stored as text, so a JSON number 60000 becomes the string "60000".
        lightningCountDownView2.totalMillis = jsonObject.optString("totalMillis");
      }
      if (jsonObject.has("timeTextBackgroundColor")) {
        lightningCountDownView2.timeTextBackgroundColor = jsonObject.optString("timeTextBackgroundColor");
      }
      if (jsonObject.has("colonColor")) {
        lightningCountDownView2.colonColor = jsonObject.optString("colonColor");
      }
      if (jsonObject.has("spacing")) {
        lightningCountDownView2.spacing = jsonObject.optString("spacing");
      }
      // The key read here is textPaddind, spelled exactly as shown. Input that uses any other
      // spelling leaves textPadding unset.
      if (jsonObject.has("textPaddind")) {
        lightningCountDownView2.textPadding = jsonObject.optString("textPaddind");
      }
      if (jsonObject.has("titleText")) {
        lightningCountDownView2.titleText = jsonObject.optString("titleText");
      }
      // The key is the singular callback. A non-null value that is not an array makes the cast
      // throw ClassCastException.
      if (jsonObject.has("callback") && !jsonObject.isNull("callback")) {
        lightningCountDownView2.callback = (JSONArray) jsonObject.opt("callback");
      }
      if (jsonObject.has("finishProperty")) {
        lightningCountDownView2.finishProperty = LightningViewProcessor.fromJson(jsonObject.optJSONObject("finishProperty"));
      }
    }
    return lightningCountDownView2;
  }

}
