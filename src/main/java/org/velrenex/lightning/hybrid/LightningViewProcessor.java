/*
 * Parses the common "property" block into a LightningView, and the template processors call it for
 * their "property" key. Object values such as onClick, drawable and remoteBackground are kept as
 * raw JSON. The animator set goes through LightningAnimatorSetProcessor, and dimensions and
 * padding stay strings.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningViewProcessor {

    /**
     * Null data returns the defaults. Each field is written only when its key is present.
     */
    public static LightningView fromJson(JSONObject data) {
        LightningView template = new LightningView();
        if (data != null) {
            // The JSON key is "id", while the field is viewId.
            if (data.has("id")) {
                template.viewId = data.optString("id");
            }
            if (data.has("onClick") && !data.isNull("onClick")) {
                template.onClick = data.optJSONObject("onClick");
            }
            // Both has and isNull are checked, so a JSON null leaves animatorSet null without
            // calling the parser.
            if (data.has("animatorSet") && !data.isNull("animatorSet")) {
                template.animatorSet = LightningAnimatorSetProcessor.parse(data.optJSONObject("animatorSet"));
            }
            if (data.has("showAnim")) {
                template.showAnim = data.optBoolean("showAnim");
            }
            if (data.has("minWidth")) {
                template.minWidth = data.optString("minWidth");
            }
            if (data.has("minHeight")) {
                template.minHeight = data.optString("minHeight");
            }
            if (data.has("background")) {
                template.background = data.optString("background");
            }
            if (data.has("drawable") && !data.isNull("drawable")) {
                template.drawable = data.optJSONObject("drawable");
            }
            if (data.has("remoteBackground") && !data.isNull("remoteBackground")) {
                template.remoteBackground = data.optJSONObject("remoteBackground");
            }
            if (data.has("padding")) {
                template.padding = data.optString("padding");
            }
            if (data.has("paddingLeft")) {
                template.paddingLeft = data.optString("paddingLeft");
            }
            if (data.has("paddingTop")) {
                template.paddingTop = data.optString("paddingTop");
            }
            if (data.has("paddingRight")) {
                template.paddingRight = data.optString("paddingRight");
            }
            if (data.has("paddingBottom")) {
                template.paddingBottom = data.optString("paddingBottom");
            }
            if (data.has("alpha")) {
                // The fallbacks keep each default when the value has the wrong type: a non-numeric
                // alpha stays 1, and a non-boolean enable or clickable stays true.
                template.alpha = data.optDouble("alpha", 1D);
            }
            if (data.has("enable")) {
                template.enable = data.optBoolean("enable", true);
            }
            if (data.has("clickable")) {
                template.clickable = data.optBoolean("clickable", true);
            }
            if (data.has("loadCallbacks") && !data.isNull("loadCallbacks")) {
                // isNull keeps JSONObject.NULL away from the JSONArray cast. Any other non-array
                // value throws ClassCastException.
                template.loadCallbacks = (JSONArray) data.opt("loadCallbacks");
            }
            if (data.has("visibility")) {
                // Any present value replaces the "none" default, even an empty string.
                template.visibility = data.optString("visibility");
            }
        }
        return template;
    }
}
