/*
 * Builds a LightningSubscribeView from JSON. The property block goes through
 * LightningViewProcessor, and the feed id, type and name are copied as strings from their
 * snake_case keys.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningSubscribeViewProcessor {

    /**
     * Null data returns the defaults. Only keys present in data override a field.
     */
    public static LightningSubscribeView fromJson(JSONObject data) {
        LightningSubscribeView template = new LightningSubscribeView();
        if (data != null) {
            if (data.has("property")) {
                template.property = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }
            if (data.has("subscribed")) {
                // optBoolean without a fallback reads false for a value that is neither a boolean
                // nor the string "true" or "false", so a malformed flag shows as not subscribed.
                template.subscribed = data.optBoolean("subscribed");
            }
            if (data.has("feed_id")) {
                template.feedId = data.optString("feed_id");
            }
            if (data.has("feed_type")) {
                template.feedType = data.optString("feed_type");
            }
            if (data.has("feed_name")) {
                template.feedName = data.optString("feed_name");
            }
        }
        return template;
    }
}
