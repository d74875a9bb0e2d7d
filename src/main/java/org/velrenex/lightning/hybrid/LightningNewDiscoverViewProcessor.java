/*
 * Copies a text-styled node's JSON into LightningNewDiscoverView, passing property to
 * LightningViewProcessor and reading every other key only when it is present. Defaults such as
 * gravity "none" and textStyle "normal" therefore survive when their keys are absent.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningNewDiscoverViewProcessor {

    public static LightningNewDiscoverView parse(JSONObject data) {
        LightningNewDiscoverView template = new LightningNewDiscoverView();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            if (data.has("gravity")) {
                template.gravity = data.optString("gravity");
            }

            if (data.has("singleLine")) {
                template.singleLine = data.optBoolean("singleLine");
            }

            if (data.has("ellipsize")) {
                template.ellipsize = data.optBoolean("ellipsize");
            }

            if (data.has("text")) {
                template.text = data.optString("text");
            }

            if (data.has("textStyle")) {
                template.textStyle = data.optString("textStyle");
            }

            if (data.has("typeface")) {
                template.typeface = data.optString("typeface");
            }

            // maxLines stays 0 when absent, and optInt truncates a fractional value, so 2.9
            // becomes 2.
            if (data.has("maxLines")) {
                template.maxLines = data.optInt("maxLines");
            }

            if (data.has("textColor")) {
                template.textColor = data.optString("textColor");
            }

            if (data.has("textSize")) {
                template.textSize = data.optString("textSize");
            }

            if (data.has("isUnderline")) {
                template.isUnderline = data.optBoolean("isUnderline");
            }

            if (data.has("isStrikeThrough")) {
                template.isStrikeThrough = data.optBoolean("isStrikeThrough");
            }

            // compoundDrawables must be a JSON object; an explicit null is skipped, and any other
            // type fails the cast.
            if (data.has("compoundDrawables") && !data.isNull("compoundDrawables")) {
                template.compoundDrawables = (JSONObject) data.opt("compoundDrawables");
            }

            if (data.has("drawablePadding")) {
                template.drawablePadding = data.optString("drawablePadding");
            }

            // optLong gives 0 for non-numeric input, which is the same as leaving the key out.
            if (data.has("goneAfter")) {
                template.goneAfter = data.optLong("goneAfter");
            }
        }
        return template;
    }
}
