/*
 * Builds a LightningScrollView from JSON. The property block is parsed by LightningViewProcessor
 * and the single child is kept as raw JSON. The scroll flags override their defaults only when
 * their keys are present.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningScrollViewProcessor {

    /**
     * Null data returns the defaults. Only keys present in data override a field.
     */
    public static LightningScrollView fromJson(JSONObject data) {
        LightningScrollView template = new LightningScrollView();
        if (data != null) {
            if (data.has("property")) {
                // A present but non-object "property" makes optJSONObject return null, so property
                // becomes a default LightningView instead of staying null.
                template.property = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }
            if (data.has("child") && !data.isNull("child")) {
                template.child = (JSONObject) data.opt("child");
            }
            if (data.has("scrollTo")) {
                template.scrollTo = data.optString("scrollTo");
            }
            if (data.has("scrollbar")) {
                template.scrollbar = data.optBoolean("scrollbar");
            }
            if (data.has("fillViewPort")) {
                template.fillViewPort = data.optBoolean("fillViewPort");
            }
        }
        return template;
    }
}
