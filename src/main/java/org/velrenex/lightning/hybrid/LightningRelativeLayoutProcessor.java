/*
 * Builds a LightningRelativeLayout template from JSON. The common property block goes through
 * LightningViewProcessor, the children array is kept as raw JSON, and ratio is read as a double.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningRelativeLayoutProcessor {

    /**
     * Null data returns the defaults. Only keys present in data override a field.
     */
    public static LightningRelativeLayout fromJson(JSONObject data) {
        LightningRelativeLayout template = new LightningRelativeLayout();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }
            // The isNull check matters because JSONObject.NULL is not a JSONArray. Any other
            // non-array value still makes the cast throw ClassCastException.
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
