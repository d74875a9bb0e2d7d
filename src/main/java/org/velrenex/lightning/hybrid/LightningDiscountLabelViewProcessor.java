/*
 * Fills a LightningDiscountLabelView from JSON, copying each present key into the field of the
 * same name. The nested property object goes through LightningViewProcessor.fromJson, and every
 * other value is read as a string. Absent keys, or a null object, leave the fields null.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningDiscountLabelViewProcessor {

  public static LightningDiscountLabelView parse(JSONObject jsonObject) {
    LightningDiscountLabelView lightningDiscountLabelView = new LightningDiscountLabelView();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        lightningDiscountLabelView.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("bgColor")) {
        lightningDiscountLabelView.bgColor = jsonObject.optString("bgColor");
      }
      if (jsonObject.has("textColor")) {
        lightningDiscountLabelView.textColor = jsonObject.optString("textColor");
      }
      if (jsonObject.has("textSize")) {
        lightningDiscountLabelView.textSize = jsonObject.optString("textSize");
      }
      if (jsonObject.has("discountText")) {
        lightningDiscountLabelView.discountText = jsonObject.optString("discountText");
      }
      if (jsonObject.has("savingText")) {
        lightningDiscountLabelView.savingText = jsonObject.optString("savingText");
      }
    }
    return lightningDiscountLabelView;
  }

}
