/*
 * Builds a LightningViewPager from JSON. The property block goes through LightningViewProcessor,
 * the pages stay a raw children array, and paging and indicator settings override their defaults
 * key by key. The indicator keys are read whether or not circleIndicator is set.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningViewPagerProcessor {

    /**
     * Null data returns the defaults. Only keys present in data override a field.
     */
    public static LightningViewPager fromJson(JSONObject data) {
        LightningViewPager template = new LightningViewPager();
        if (data != null) {
            if (data.has("property")) {
                template.property = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }
            // Without the isNull check, a JSON null would reach the JSONArray cast. A value of any
            // other non-array type still throws ClassCastException there.
            if (data.has("children") && !data.isNull("children")) {
                template.children = (JSONArray) data.opt("children");
            }
            if (data.has("autoPlay")) {
                template.autoPlay = data.optBoolean("autoPlay");
            }
            // This JSON key is snake_case "pager_margin", unlike the camelCase keys around it.
            if (data.has("pager_margin")) {
                template.pagerMargin = data.optString("pager_margin");
            }
            if (data.has("limitOffset")) {
                // The fallback of 1 keeps the template default when the value is not a number, so
                // "limitOffset": "two" still gives 1, while 3.5 gives 3.
                template.limitOffset = data.optInt("limitOffset", 1);
            }
            if (data.has("resize")) {
                template.resize = data.optBoolean("resize");
            }
            if (data.has("circleIndicator")) {
                template.circleIndicator = data.optBoolean("circleIndicator");
            }
            if (data.has("pagerColor")) {
                template.pagerColor = data.optString("pagerColor");
            }
            if (data.has("fillColor")) {
                template.fillColor = data.optString("fillColor");
            }
            if (data.has("strokeColor")) {
                template.strokeColor = data.optString("strokeColor");
            }
            if (data.has("strokeWidth")) {
                template.strokeWidth = data.optString("strokeWidth");
            }
            if (data.has("radius")) {
                template.radius = data.optString("radius");
            }
            if (data.has("indicatorPadding")) {
                template.indicatorPadding = data.optString("indicatorPadding");
            }
            if (data.has("indicatorGravity")) {
                template.indicatorGravity = data.optString("indicatorGravity");
            }
        }
        return template;
    }
}
