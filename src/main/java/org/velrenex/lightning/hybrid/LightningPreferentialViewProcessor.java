/*
 * Builds a LightningPreferentialView from JSON, parsing property and keeping mall as a raw object;
 * an explicit null mall is skipped, and any other type fails the cast.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningPreferentialViewProcessor {

    public static LightningPreferentialView parse(JSONObject data) {
        LightningPreferentialView template = new LightningPreferentialView();
        if (data != null) {
            if (data.has("property")) {
                template.view = LightningViewProcessor.fromJson(data.optJSONObject("property"));
            }

            if (data.has("mall") && !data.isNull("mall")) {
                template.mall = (JSONObject) data.opt("mall");
            }
        }
        return template;
    }
}
