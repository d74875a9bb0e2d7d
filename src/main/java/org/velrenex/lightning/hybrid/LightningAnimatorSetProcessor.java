/*
 * Builds a LightningAnimatorSet from JSON and delegates each entry of the animators array to
 * LightningAnimatorProcessor.parse. Absent keys keep the defaults: ordering "together", a null
 * list and null callbacks.
 */
package org.velrenex.lightning.hybrid;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningAnimatorSetProcessor {

  public static LightningAnimatorSet parse(JSONObject jsonObject) {
    LightningAnimatorSet lightningAnimatorSet = new LightningAnimatorSet();
    if (jsonObject != null) {
      if (jsonObject.has("ordering")) {
        lightningAnimatorSet.ordering = jsonObject.optString("ordering");
      }
      if (jsonObject.has("startOffset")) {
        lightningAnimatorSet.startOffset = jsonObject.optInt("startOffset");
      }
      if (jsonObject.has("interpolator")) {
        lightningAnimatorSet.interpolator = jsonObject.optString("interpolator");
      }
      if (jsonObject.has("animators")) {
        JSONArray jsonArray = jsonObject.optJSONArray("animators");
        // A present animators key whose value is not an array leaves the list null rather than
        // empty.
        if (jsonArray == null) {
          lightningAnimatorSet.animators = null;
        } else {
          lightningAnimatorSet.animators = new ArrayList<>();
          int len = jsonArray.length();
          for (int i = 0; i < len; i++) {
            // An element that is not an object gives a null from optJSONObject, which parse turns
            // into an all-default animator. So the list length always equals the array length:
            // [{...}, 5] yields two animators, the second with duration 300.
            LightningAnimator LightningAnimator = LightningAnimatorProcessor.parse(jsonArray.optJSONObject(i));
            lightningAnimatorSet.animators.add(LightningAnimator);
          }
        }
      }
      if (jsonObject.has("callbacks") && !jsonObject.isNull("callbacks")) {
        // The cast throws ClassCastException when callbacks is a non-null value that is not an
        // array.
        lightningAnimatorSet.callbacks = (JSONArray) jsonObject.opt("callbacks");
      }
      if (jsonObject.has("lastBindingTime")) {
        lightningAnimatorSet.lastBindingTime = jsonObject.optLong("lastBindingTime");
      }
    }
    return lightningAnimatorSet;
  }

}
