/*
 * Turns a frame-layout JSON node into a LightningFrameLayout: LightningViewProcessor parses the
 * property object, and the children are kept as raw JSON.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningFrameLayoutProcessor {

    public static LightningFrameLayout parse(JSONObject data) {
        LightningFrameLayout template = new LightningFrameLayout();
        if (data != null) {
            if (data.has("property")) {
                template.property = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            // The isNull guard skips an explicit JSON null, which cannot be cast to JSONArray.
            if (data.has("children") && !data.isNull("children")) {
                template.children = (JSONArray) data.opt("children");
            }

            if (data.has("ratio")) {
                template.ratio = data.optDouble("ratio");
            }
        }
        return template;
    }
}
