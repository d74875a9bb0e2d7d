/*
 * Turns a RelativeLayout child's JSON layout attributes into a LightningRelativeLayoutParams.
 * Size, margins and ratio scaling are copied field by field. Then every key listed in RULES that
 * holds a non-null value is copied unchanged into the params' rules object.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONException;
import org.json.JSONObject;

public class LightningRelativeLayoutParamsProcessor {

    /**
     * RelativeLayout rule keys, named as in Android's XML ("layout_" + rule).
     */
    public static final String[] RULES = {
            "layout_toLeftOf", "layout_toRightOf", "layout_above", "layout_below",
            "layout_alignBaseline", "layout_alignLeft", "layout_alignTop", "layout_alignRight",
            "layout_alignBottom", "layout_alignParentLeft", "layout_alignParentTop",
            "layout_alignParentRight", "layout_alignParentBottom", "layout_centerInParent",
            "layout_centerHorizontal", "layout_centerVertical"
    };

    /**
     * Null params returns the defaults. Each field changes only when its key is present.
     */
    public static LightningRelativeLayoutParams fromJson(JSONObject params) {
        LightningRelativeLayoutParams layoutParams = new LightningRelativeLayoutParams();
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
            // Without a fallback, optDouble yields NaN for a value that is not a number, so
            // "scale_ratio": "big" leaves NaN here rather than the default 0.
            if (params.has("scale_ratio")) {
                layoutParams.scaleRatio = params.optDouble("scale_ratio");
            }
            // Only keys in RULES are copied, and any other "layout_" key is dropped. Each value is
            // kept as it came: a template id string for anchors, or a boolean for the parent
            // rules.
            for (String rule : RULES) {
                // A JSON null is skipped, so rules never holds JSONObject.NULL and an absent rule
                // reads the same as a null one.
                if (params.has(rule) && !params.isNull(rule)) {
                    try {
                        // A JSONException from put drops only this rule, and the loop goes on with
                        // the next key.
                        layoutParams.rules.put(rule, params.opt(rule));
                    } catch (JSONException ignore) {
                    }
                }
            }
        }
        return layoutParams;
    }
}
