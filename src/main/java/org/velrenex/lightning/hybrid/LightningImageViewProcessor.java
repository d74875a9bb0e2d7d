/*
 * Maps an image node's JSON onto LightningImageView one field at a time, with the property object
 * passed to LightningViewProcessor. Each key is read only when present, so scaleType "none" and
 * the false flags survive partial input, and any numeric field that is left out stays at zero.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningImageViewProcessor {

    /**
     * A null argument returns a template whose view is null and whose other fields all hold their
     * defaults.
     */
    public static LightningImageView parse(JSONObject data) {
        LightningImageView template = new LightningImageView();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            if (data.has("src")) {
                template.src = data.optString("src");
            }

            if (data.has("error")) {
                template.error = data.optString("error");
            }

            if (data.has("placeHolder")) {
                template.placeHolder = data.optString("placeHolder");
            }

            if (data.has("isCircle")) {
                template.isCircle = data.optBoolean("isCircle");
            }

            if (data.has("scaleType")) {
                template.scaleType = data.optString("scaleType");
            }

            if (data.has("fit")) {
                template.fit = data.optBoolean("fit");
            }

            if (data.has("adjustViewBounds")) {
                template.adjustViewBounds = data.optBoolean("adjustViewBounds");
            }

            // radius is a string, while the corner radii below are doubles; all are stored
            // independently, and none overrides another here.
            if (data.has("radius")) {
                template.radius = data.optString("radius");
            }

            // optDouble returns NaN for a non-numeric value, so "roundRadius": "big" stores NaN
            // rather than 0.
            if (data.has("roundRadius")) {
                template.roundRadius = data.optDouble("roundRadius");
            }

            if (data.has("topLeftRadius")) {
                template.topLeftRadius = data.optDouble("topLeftRadius");
            }

            if (data.has("topRightRadius")) {
                template.topRightRadius = data.optDouble("topRightRadius");
            }

            if (data.has("bottomLeftRadius")) {
                template.bottomLeftRadius = data.optDouble("bottomLeftRadius");
            }

            if (data.has("bottomRightRadius")) {
                template.bottomRightRadius = data.optDouble("bottomRightRadius");
            }

            if (data.has("borderWidth")) {
                template.borderWidth = data.optDouble("borderWidth");
            }

            if (data.has("borderColor")) {
                template.borderColor = data.optString("borderColor");
            }

            // optLong yields 0 for a non-numeric value and truncates a fraction, so 320.7 is
            // stored as 320.
            if (data.has("orgImgWidth")) {
                template.orgImgWidth = data.optLong("orgImgWidth");
            }

            if (data.has("orgImgHeight")) {
                template.orgImgHeight = data.optLong("orgImgHeight");
            }

            if (data.has("ratio")) {
                template.ratio = data.optDouble("ratio");
            }
        }
        return template;
    }
}
