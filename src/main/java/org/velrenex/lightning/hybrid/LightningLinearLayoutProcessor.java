/*
 * Maps a linear layout JSON node onto LightningLinearLayout: property goes through
 * LightningViewProcessor, children stay a raw JSONArray, and divider settings are copied as
 * strings.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningLinearLayoutProcessor {

    public static LightningLinearLayout parse(JSONObject data) {
        LightningLinearLayout template = new LightningLinearLayout();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            // An explicit null is skipped, so the cast never receives JSONObject.NULL; a value
            // that is not an array would throw ClassCastException.
            if (data.has("children") && !data.isNull("children")) {
                template.children = (JSONArray) data.opt("children");
            }

            if (data.has("gravity")) {
                template.gravity = data.optString("gravity");
            }

            // If absent, "horizontal" is kept; a present value is stored as given, with no check
            // against allowed orientations.
            if (data.has("orientation")) {
                template.orientation = data.optString("orientation");
            }

            if (data.has("divider")) {
                template.divider = data.optString("divider");
            }

            if (data.has("dividerPadding")) {
                template.dividerPadding = data.optString("dividerPadding");
            }

            if (data.has("showDividers")) {
                template.showDividers = data.optString("showDividers");
            }

            // ratio stays 0 if absent and becomes NaN if present but not numeric.
            if (data.has("ratio")) {
                template.ratio = data.optDouble("ratio");
            }
        }
        return template;
    }
}
