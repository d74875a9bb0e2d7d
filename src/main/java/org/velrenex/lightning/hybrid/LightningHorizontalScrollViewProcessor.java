/*
 * Copies a horizontal scroll node's JSON into LightningHorizontalScrollView and parses the
 * property object through LightningViewProcessor.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningHorizontalScrollViewProcessor {

    public static LightningHorizontalScrollView parse(JSONObject data) {
        LightningHorizontalScrollView template = new LightningHorizontalScrollView();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            // The child must be a JSON object. A null is skipped, and an array or a string would
            // fail the cast.
            if (data.has("child") && !data.isNull("child")) {
                template.child = (JSONObject) data.opt("child");
            }

            if (data.has("scrollTo")) {
                template.scrollTo = data.optString("scrollTo");
            }

            if (data.has("scrollbar")) {
                template.scrollbar = data.optBoolean("scrollbar");
            }

            // Checked with has(), so an absent key keeps the true default instead of optBoolean's
            // false.
            if (data.has("fillViewPort")) {
                template.fillViewPort = data.optBoolean("fillViewPort");
            }
        }
        return template;
    }
}
