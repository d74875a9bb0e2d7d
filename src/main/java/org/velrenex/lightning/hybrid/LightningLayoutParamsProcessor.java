/*
 * Fills a LightningLayoutParams from layout_ prefixed JSON keys plus is_ratio_scale and
 * scale_ratio; unlike the frame variant, it reads no gravity key.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningLayoutParamsProcessor {
    /**
     * A null input returns only defaults: null strings, ratioScale false and scaleRatio 0. Keys
     * are tested with has(), so an absent key never overwrites a default with an opt* fallback.
     */
    public static LightningLayoutParams parse(JSONObject params) {
        LightningLayoutParams layoutParams = new LightningLayoutParams();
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
            if (params.has("is_ratio_scale")) {
                layoutParams.ratioScale = params.optBoolean("is_ratio_scale");
            }
            // A scale_ratio that is present but not numeric becomes NaN, not 0.
            if (params.has("scale_ratio")) {
                layoutParams.scaleRatio = params.optDouble("scale_ratio");
            }
        }
        return layoutParams;
    }
}
