/*
 * Reads one span rule from JSON into a LightningSpanFormula: it copies the formula string and
 * keeps the spans array raw. A missing key leaves its field null, and a spans value that is not an
 * array makes the cast throw.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningSpanFormulaProcessor {

    /**
     * Null data returns an empty formula, which callers skip.
     */
    public static LightningSpanFormula fromJson(JSONObject data) {
        LightningSpanFormula template = new LightningSpanFormula();
        if (data != null) {
            if (data.has("formula")) {
                template.formula = data.optString("formula");
            }
            if (data.has("spans") && !data.isNull("spans")) {
                template.spans = (JSONArray) data.opt("spans");
            }
        }
        return template;
    }
}
