/*
 * Fills a LightningListView from JSON, parsing property through LightningViewProcessor and keeping
 * headers, footers and items as raw arrays.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningListViewProcessor {

    public static LightningListView parse(JSONObject data) {
        LightningListView listView = new LightningListView();
        if (data != null) {
            if (data.has("property")) {
                listView.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            // Guarded by has(), so an absent key keeps one view type; a non-numeric value becomes
            // 0.
            if (data.has("view_type_count")) {
                listView.viewTypeCount = data.optInt("view_type_count");
            }

            if (data.has("swipe_refresh")) {
                listView.swipeRefresh = data.optBoolean("swipe_refresh");
            }

            if (data.has("load_more")) {
                listView.loadMore = data.optBoolean("load_more");
            }

            // Each array key is skipped when null, since casting JSONObject.NULL to JSONArray
            // would throw.
            if (data.has("headers") && !data.isNull("headers")) {
                listView.headers = (JSONArray) data.opt("headers");
            }

            if (data.has("footers") && !data.isNull("footers")) {
                listView.footers = (JSONArray) data.opt("footers");
            }

            if (data.has("items") && !data.isNull("items")) {
                listView.items = (JSONArray) data.opt("items");
            }
        }
        return listView;
    }
}
