/*
 * Fills a LightningFlowLayoutParams from JSON whose keys are snake_case, or mixed forms such as
 * layout_marginLeft. Only present keys overwrite a field, and a null object returns all defaults.
 * Margins and sizes stay strings.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningFlowLayoutParamsProcessor {

  public static LightningFlowLayoutParams parse(JSONObject jsonObject) {
    LightningFlowLayoutParams lightningFlowLayoutParams = new LightningFlowLayoutParams();
    if (jsonObject != null) {
      if (jsonObject.has("layout_width")) {
        lightningFlowLayoutParams.layoutWidth = jsonObject.optString("layout_width");
      }
      if (jsonObject.has("layout_height")) {
        lightningFlowLayoutParams.layoutHeight = jsonObject.optString("layout_height");
      }
      if (jsonObject.has("layout_margin")) {
        lightningFlowLayoutParams.layoutMargin = jsonObject.optString("layout_margin");
      }
      if (jsonObject.has("layout_marginLeft")) {
        lightningFlowLayoutParams.layoutMarginLeft = jsonObject.optString("layout_marginLeft");
      }
      if (jsonObject.has("layout_marginTop")) {
        lightningFlowLayoutParams.layoutMarginTop = jsonObject.optString("layout_marginTop");
      }
      if (jsonObject.has("layout_marginRight")) {
        lightningFlowLayoutParams.layoutMarginRight = jsonObject.optString("layout_marginRight");
      }
      if (jsonObject.has("layout_marginBottom")) {
        lightningFlowLayoutParams.layoutMarginBottom = jsonObject.optString("layout_marginBottom");
      }
      if (jsonObject.has("is_ratio_scale")) {
        // optBoolean gives false for a value other than a boolean or "true"/"false", so a
        // malformed is_ratio_scale turns ratio scaling off.
        lightningFlowLayoutParams.isRatioScale = jsonObject.optBoolean("is_ratio_scale");
      }
      if (jsonObject.has("scale_ratio")) {
        // optDouble gives NaN for a value it cannot convert, so "scale_ratio": "abc" replaces the
        // default 0.0 with NaN.
        lightningFlowLayoutParams.scaleRatio = jsonObject.optDouble("scale_ratio");
      }
      if (jsonObject.has("layout_weight")) {
        // A non-numeric layout_weight becomes 0.
        lightningFlowLayoutParams.layoutWeight = jsonObject.optInt("layout_weight");
      }
      if (jsonObject.has("layout_gravity")) {
        // A present layout_gravity replaces the default "none".
        lightningFlowLayoutParams.layoutGravity = jsonObject.optString("layout_gravity");
      }
    }
    return lightningFlowLayoutParams;
  }

}
