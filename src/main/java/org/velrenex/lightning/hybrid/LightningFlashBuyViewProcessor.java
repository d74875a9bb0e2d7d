/*
 * Fills a LightningFlashBuyView from JSON, setting each field only when its key is present. The
 * keys match the field names. A null object returns an instance with zero times, false isStarted
 * and null references.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningFlashBuyViewProcessor {

  public static LightningFlashBuyView parse(JSONObject jsonObject) {
    LightningFlashBuyView lightningFlashBuyView = new LightningFlashBuyView();
    if (jsonObject != null) {
      if (jsonObject.has("startTime")) {
        // startTime and endTime are read with optLong, so malformed values become 0. Their
        // relative order is not checked.
        lightningFlashBuyView.startTime = jsonObject.optLong("startTime");
      }
      if (jsonObject.has("endTime")) {
        lightningFlashBuyView.endTime = jsonObject.optLong("endTime");
      }
      if (jsonObject.has("img")) {
        lightningFlashBuyView.img = jsonObject.optString("img");
      }
      if (jsonObject.has("property")) {
        // The nested property is parsed through LightningViewProcessor.fromJson, as in the other
        // view processors.
        lightningFlashBuyView.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("promotionStr")) {
        lightningFlashBuyView.promotionStr = jsonObject.optString("promotionStr");
      }
      if (jsonObject.has("subscribeId")) {
        lightningFlashBuyView.subscribeId = jsonObject.optString("subscribeId");
      }
      if (jsonObject.has("isStarted")) {
        // isStarted comes from the JSON and is not derived from the two times.
        lightningFlashBuyView.isStarted = jsonObject.optBoolean("isStarted");
      }
      if (jsonObject.has("path")) {
        lightningFlashBuyView.path = jsonObject.optString("path");
      }
      if (jsonObject.has("title")) {
        lightningFlashBuyView.title = jsonObject.optString("title");
      }
      if (jsonObject.has("options") && !jsonObject.isNull("options")) {
        // The options object is kept raw. A non-null value that is not an object makes the cast
        // throw ClassCastException.
        lightningFlashBuyView.options = (JSONObject) jsonObject.opt("options");
      }
    }
    return lightningFlashBuyView;
  }

}
