/*
 * Fills a LightingV4LoadingView from JSON one key at a time. Missing keys, or a null object, leave
 * property null, autoStart false and stopWhen 0. Values that cannot be converted also fall back to
 * false or 0.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightingV4LoadingViewProcessor {

  public static LightingV4LoadingView parse(JSONObject jsonObject) {
    LightingV4LoadingView lightingV4LoadingView = new LightingV4LoadingView();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        lightingV4LoadingView.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("autoStart")) {
        lightingV4LoadingView.autoStart = jsonObject.optBoolean("autoStart");
      }
      if (jsonObject.has("stopWhen")) {
        lightingV4LoadingView.stopWhen = jsonObject.optLong("stopWhen");
      }
    }
    return lightingV4LoadingView;
  }

}
