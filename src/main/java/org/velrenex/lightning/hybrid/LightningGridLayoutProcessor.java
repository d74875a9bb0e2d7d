/*
 * Reads a grid node from JSON into LightningGridLayout, passing the property object to
 * LightningViewProcessor and copying spacing, column count and paging flags.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningGridLayoutProcessor {

    public static LightningGridLayout parse(JSONObject data) {
        LightningGridLayout template = new LightningGridLayout();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            if (data.has("verticalSpacing")) {
                template.verticalSpacing = data.optString("verticalSpacing");
            }

            if (data.has("horizontalSpacing")) {
                template.horizontalSpacing = data.optString("horizontalSpacing");
            }

            // An explicit null is skipped, so the JSONArray cast never receives JSONObject.NULL.
            if (data.has("items") && !data.isNull("items")) {
                template.items = (JSONArray) data.opt("items");
            }

            // Guarded by has(), so a missing key keeps one column; a value that is present but not
            // numeric becomes optInt's 0.
            if (data.has("numColumns")) {
                template.numColumns = data.optInt("numColumns");
            }

            if (data.has("swipe_refresh")) {
                template.swipeRefresh = data.optBoolean("swipe_refresh");
            }

            if (data.has("load_more")) {
                template.loadMore = data.optBoolean("load_more");
            }
        }
        return template;
    }
}
