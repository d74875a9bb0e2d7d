/*
 * Reads one text style from JSON into a LightningTextSpan, taking its type string and its property
 * object.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningTextSpanProcessor {

    /**
     * Null data returns a span of empty type, which callers ignore.
     */
    public static LightningTextSpan fromJson(JSONObject data) {
        LightningTextSpan template = new LightningTextSpan();
        if (data != null) {
            if (data.has("type")) {
                template.type = data.optString("type");
            }
            // Only a real JSON object replaces the default, so property stays non-null even for a
            // missing, null or non-object value.
            if (data.optJSONObject("property") != null) {
                template.property = data.optJSONObject("property");
            }
        }
        return template;
    }
}
