/*
 * Builds LightningLinearLayoutParams from layout_ prefixed JSON keys. It adds layout_weight and
 * layout_gravity to the size, margin and ratio keys that the other params processors read.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningLinearLayoutParamsProcessor {
    /**
     * A null argument returns the new object untouched; otherwise each key that is present
     * overwrites only its own field and leaves the constructor's values for the rest.
     */
    public static LightningLinearLayoutParams parse(JSONObject params) {
        LightningLinearLayoutParams layoutParams = new LightningLinearLayoutParams();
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
            // optInt truncates fractional weights, so "layout_weight": 0.5 stores 0 and 1.5 stores
            // 1; a non-numeric value also stores 0.
            if (params.has("layout_weight")) {
                layoutParams.weight = params.optInt("layout_weight");
            }
            if (params.has("layout_gravity")) {
                layoutParams.gravity = params.optString("layout_gravity");
            }
            if (params.has("is_ratio_scale")) {
                layoutParams.ratioScale = params.optBoolean("is_ratio_scale");
            }
            if (params.has("scale_ratio")) {
                layoutParams.scaleRatio = params.optDouble("scale_ratio");
            }
        }
        return layoutParams;
    }
}
