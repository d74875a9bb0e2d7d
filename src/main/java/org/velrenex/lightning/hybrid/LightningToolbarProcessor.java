/*
 * Builds a LightningToolbar from JSON; absent keys or null data keep the template defaults.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningToolbarProcessor {

    public static LightningToolbar fromJson(JSONObject data) {
        LightningToolbar template = new LightningToolbar();
        if (data != null) {
            if (data.has("title")) {
                template.title = data.optString("title");
            }
            // Values not readable as a boolean also give true.
            if (data.has("homeAsUp")) {
                template.homeAsUp = data.optBoolean("homeAsUp", true);
            }
        }
        return template;
    }
}
