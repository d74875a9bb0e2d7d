/*
 * Fills a LightningPriceLabelView from JSON: property goes through LightningViewProcessor, and
 * every other key is copied as a string, including sizes such as radius, border and textSize.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningPriceLabelViewProcessor {

    /**
     * A null input returns a new instance untouched, and absent keys leave their fields as the
     * constructor set them.
     */
    public static LightningPriceLabelView parse(JSONObject data) {
        LightningPriceLabelView template = new LightningPriceLabelView();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            // optString turns a numeric value into text, so "radius": 4 stores "4".
            if (data.has("radius")) {
                template.radius = data.optString("radius");
            }

            if (data.has("border")) {
                template.border = data.optString("border");
            }

            if (data.has("primaryColor")) {
                template.primaryColor = data.optString("primaryColor");
            }

            if (data.has("innerPadding")) {
                template.innerPadding = data.optString("innerPadding");
            }

            if (data.has("textSize")) {
                template.textSize = data.optString("textSize");
            }

            if (data.has("discountText")) {
                template.discountText = data.optString("discountText");
            }

            if (data.has("savingText")) {
                template.savingText = data.optString("savingText");
            }
        }
        return template;
    }
}
