/*
 * Maps a recycler node's JSON onto LightningRecyclerView, parsing property through
 * LightningViewProcessor and keeping layouts, items, refresh and load_more as raw JSON. The keys
 * mix snake case with camel case, as clipToPadding shows.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningRecyclerViewProcessor {

    public static LightningRecyclerView parse(JSONObject data) {
        LightningRecyclerView template = new LightningRecyclerView();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            if (data.has("layouts") && !data.isNull("layouts")) {
                template.layouts = (JSONArray) data.opt("layouts");
            }

            if (data.has("items") && !data.isNull("items")) {
                template.items = (JSONArray) data.opt("items");
            }

            if (data.has("layout_manager")) {
                template.layoutManager = data.optString("layout_manager");
            }

            if (data.has("refresh") && !data.isNull("refresh")) {
                template.refresh = (JSONObject) data.opt("refresh");
            }

            // has() keeps the default of one column when the key is absent; a non-numeric value
            // stores 0.
            if (data.has("column_count")) {
                template.columnCount = data.optInt("column_count");
            }

            // Here load_more must be an object, not a boolean as in the list and grid processors;
            // a true value would fail the cast.
            if (data.has("load_more") && !data.isNull("load_more")) {
                template.loadMore = (JSONObject) data.opt("load_more");
            }

            // If absent, 8 is kept; a present value replaces it, and optInt truncates a fraction,
            // so 3.7 becomes 3.
            if (data.has("load_more_offset")) {
                template.loadMoreOffset = data.optInt("load_more_offset");
            }

            if (data.has("vertical")) {
                template.vertical = data.optBoolean("vertical");
            }

            if (data.has("has_fixed_size")) {
                template.hasFixedSize = data.optBoolean("has_fixed_size");
            }

            if (data.has("smooth_scroll")) {
                template.smoothScroll = data.optBoolean("smooth_scroll");
            }

            if (data.has("clipToPadding")) {
                template.clipToPadding = data.optBoolean("clipToPadding");
            }
        }
        return template;
    }
}
