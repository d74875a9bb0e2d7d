/*
 * Builds a LightningTextView from JSON. The common property block goes through
 * LightningViewProcessor and span formulas are kept as a raw array. Each text, style and drawable
 * setting overrides the template default only when its key is present. Some keys differ from their
 * fields, for example "isStrikeThrough" sets strikeThrough and "isUnderline" sets underline.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningTextViewProcessor {

    /**
     * Null data returns the defaults. Present keys override fields one by one.
     */
    public static LightningTextView fromJson(JSONObject data) {
        LightningTextView template = new LightningTextView();
        if (data != null) {
            if (data.has("property")) {
                template.property = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }
            if (data.has("text")) {
                template.text = data.optString("text");
            }
            // The isNull check keeps JSONObject.NULL away from the JSONArray cast. Any other
            // non-array value still throws ClassCastException.
            if (data.has("spanFormulas") && !data.isNull("spanFormulas")) {
                template.spanFormulas = (JSONArray) data.opt("spanFormulas");
            }
            if (data.has("pattern")) {
                template.pattern = data.optString("pattern");
            }
            if (data.has("linkColor")) {
                template.linkColor = data.optString("linkColor");
            }
            if (data.has("onTagTap") && !data.isNull("onTagTap")) {
                // optJSONObject gives null for a non-object value, so onTagTap ends up either a
                // JSON object or null.
                template.onTagTap = data.optJSONObject("onTagTap");
            }
            if (data.has("singleLine")) {
                template.singleLine = data.optBoolean("singleLine");
            }
            if (data.has("gravity")) {
                // A present gravity replaces the "none" default even when its value is an empty
                // string.
                template.gravity = data.optString("gravity");
            }
            if (data.has("ellipsize")) {
                template.ellipsize = data.optBoolean("ellipsize");
            }
            if (data.has("maxLines")) {
                // optInt reads 0 for a non-numeric value, which the template treats as not set. It
                // truncates a fraction, so 2.9 becomes 2.
                template.maxLines = data.optInt("maxLines");
            }
            if (data.has("textColor")) {
                template.textColor = data.optString("textColor");
            }
            if (data.has("textSize")) {
                template.textSize = data.optString("textSize");
            }
            if (data.has("textStyle")) {
                template.textStyle = data.optString("textStyle");
            }
            if (data.has("typeface")) {
                template.typeface = data.optString("typeface");
            }
            if (data.has("isStrikeThrough")) {
                template.strikeThrough = data.optBoolean("isStrikeThrough");
            }
            if (data.has("isUnderline")) {
                template.underline = data.optBoolean("isUnderline");
            }
            if (data.has("compoundDrawables") && !data.isNull("compoundDrawables")) {
                template.compoundDrawables = data.optJSONObject("compoundDrawables");
            }
            if (data.has("drawablePadding")) {
                template.drawablePadding = data.optString("drawablePadding");
            }
        }
        return template;
    }
}
