/*
 * Builds a LightningFrameLayoutParams from a JSON object with layout_ prefixed keys and copies
 * each key that is present into its field.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningFrameLayoutParamsProcessor {
    /**
     * A null input returns an object holding only its defaults. Each key is tested with has()
     * first, so an absent key leaves a default such as gravity "none" in place instead of
     * replacing it with the opt* fallback.
     */
    public static LightningFrameLayoutParams parse(JSONObject params) {
        LightningFrameLayoutParams layoutParams = new LightningFrameLayoutParams();
        if (params != null) {
            if (params.has("layout_width")) {
                layoutParams.width = params.optString("layout_width");
            }
            if (params.has("layout_height")) {
                layoutParams.height = params.optString("layout_height");
            }
            if (params.has("layout_margin")) {
                layoutParams.margin = params.optString("layout_margin");
            }
            if (params.has("layout_marginLeft")) {
                layoutParams.marginLeft = params.optString("layout_marginLeft");
            }
            if (params.has("layout_marginTop")) {
                layoutParams.marginTop = params.optString("layout_marginTop");
            }
            if (params.has("layout_marginRight")) {
                layoutParams.marginRight = params.optString("layout_marginRight");
            }
            if (params.has("layout_marginBottom")) {
                layoutParams.marginBottom = params.optString("layout_marginBottom");
            }
            // optBoolean yields false for a value that is not a boolean, so a malformed flag turns
            // ratio scaling off.
            if (params.has("is_ratio_scale")) {
                layoutParams.ratioScale = params.optBoolean("is_ratio_scale");
            }
            // optDouble yields NaN when the value is not numeric, so "scale_ratio": "wide" stores
            // NaN instead of keeping 0.
            if (params.has("scale_ratio")) {
                layoutParams.scaleRatio = params.optDouble("scale_ratio");
            }
            if (params.has("layout_gravity")) {
                layoutParams.gravity = params.optString("layout_gravity");
            }
        }
        return layoutParams;
    }
}
