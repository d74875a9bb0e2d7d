/*
 * Fills a LightningDrawable from JSON, copying each present key into the field of the same name as
 * a string. Missing keys leave their fields untouched, and a null object returns a fresh instance.
 * No value is checked or converted to a number here.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningDrawableProcessor {

  public static LightningDrawable parse(JSONObject jsonObject) {
    LightningDrawable lightningDrawable = new LightningDrawable();
    if (jsonObject != null) {
      // The overall radius and the four corner radii below are read independently. Nothing in this
      // method makes one override the other, so both can be set at once.
      if (jsonObject.has("radius")) {
        lightningDrawable.radius = jsonObject.optString("radius");
      }
      if (jsonObject.has("solidColor")) {
        lightningDrawable.solidColor = jsonObject.optString("solidColor");
      }
      if (jsonObject.has("strokeWidth")) {
        lightningDrawable.strokeWidth = jsonObject.optString("strokeWidth");
      }
      if (jsonObject.has("strokeColor")) {
        lightningDrawable.strokeColor = jsonObject.optString("strokeColor");
      }
      // dashWidth and dashGap are read separately, so one may be present without the other.
      if (jsonObject.has("dashWidth")) {
        lightningDrawable.dashWidth = jsonObject.optString("dashWidth");
      }
      if (jsonObject.has("dashGap")) {
        lightningDrawable.dashGap = jsonObject.optString("dashGap");
      }
      if (jsonObject.has("radiusTopLeft")) {
        lightningDrawable.radiusTopLeft = jsonObject.optString("radiusTopLeft");
      }
      if (jsonObject.has("radiusTopRight")) {
        lightningDrawable.radiusTopRight = jsonObject.optString("radiusTopRight");
      }
      if (jsonObject.has("radiusBottomLeft")) {
        lightningDrawable.radiusBottomLeft = jsonObject.optString("radiusBottomLeft");
      }
      if (jsonObject.has("radiusBottomRight")) {
        lightningDrawable.radiusBottomRight = jsonObject.optString("radiusBottomRight");
      }
    }
    return lightningDrawable;
  }

}
