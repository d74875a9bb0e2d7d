/*
 * Copies each present key into a LightningAnimator and keeps the field defaults for absent keys. A
 * null object returns all defaults. Because the presence check comes before the read, a key that
 * exists but does not convert still overwrites the default.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningAnimatorProcessor {

  public static LightningAnimator parse(JSONObject jsonObject) {
    LightningAnimator lightningAnimator = new LightningAnimator();
    if (jsonObject != null) {
      if (jsonObject.has("propertyName")) {
        lightningAnimator.propertyName = jsonObject.optString("propertyName");
      }
      if (jsonObject.has("interpolator")) {
        lightningAnimator.interpolator = jsonObject.optString("interpolator");
      }
      // Example: "duration": "abc" makes optInt return 0, replacing the default of 300. A missing
      // duration key keeps 300.
      if (jsonObject.has("duration")) {
        lightningAnimator.duration = jsonObject.optInt("duration");
      }
      if (jsonObject.has("valueFrom")) {
        lightningAnimator.valueFrom = jsonObject.optString("valueFrom");
      }
      if (jsonObject.has("valueTo")) {
        lightningAnimator.valueTo = jsonObject.optString("valueTo");
      }
      if (jsonObject.has("startOffset")) {
        lightningAnimator.startOffset = jsonObject.optInt("startOffset");
      }
      if (jsonObject.has("repeatCount")) {
        lightningAnimator.repeatCount = jsonObject.optInt("repeatCount");
      }
      // repeatMode is overwritten the same way. A non-numeric value gives 0, not the default of 1.
      if (jsonObject.has("repeatMode")) {
        lightningAnimator.repeatMode = jsonObject.optInt("repeatMode");
      }
      if (jsonObject.has("valueType")) {
        lightningAnimator.valueType = jsonObject.optString("valueType");
      }
    }
    return lightningAnimator;
  }

}
