/*
 * Builds a LightningPagerContainer from JSON. The margin key is the snake-case pager_margin, while
 * widthRatio is read in camel case.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningPagerContainerProcessor {

    public static LightningPagerContainer parse(JSONObject data) {
        LightningPagerContainer pagerContainer = new LightningPagerContainer();
        if (data != null) {
            if (data.has("property")) {
                pagerContainer.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            if (data.has("children") && !data.isNull("children")) {
                pagerContainer.children = (JSONArray) data.opt("children");
            }

            // widthRatio stays 0 when absent and becomes NaN for a non-numeric value.
            if (data.has("widthRatio")) {
                pagerContainer.widthRatio = data.optDouble("widthRatio");
            }

            if (data.has("pager_margin")) {
                pagerContainer.pagerMargin = data.optString("pager_margin");
            }
        }
        return pagerContainer;
    }
}
