/*
 * Reads a remote background's source URL and its placeholder and error image references from JSON
 * into a LightningRemoteBackground. Each string is set only when its key is present, so a missing
 * key leaves its field null.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningRemoteBackgroundProcessor {

    /**
     * Null data returns an empty template.
     */
    public static LightningRemoteBackground fromJson(JSONObject data) {
        LightningRemoteBackground template = new LightningRemoteBackground();
        if (data != null) {
            if (data.has("source")) {
                template.source = data.optString("source");
            }
            if (data.has("placeholderImage")) {
                template.placeholderImage = data.optString("placeholderImage");
            }
            if (data.has("errorImage")) {
                template.errorImage = data.optString("errorImage");
            }
        }
        return template;
    }
}
