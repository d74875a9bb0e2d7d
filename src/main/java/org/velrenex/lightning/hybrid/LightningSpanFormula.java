package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

/**
 * One span rule of a text: the formula picks the characters ("**", "@regex" or "[s,e]") and
 * spans lists the styles to apply to them.
 */
public class LightningSpanFormula {
    public String formula;

    public JSONArray spans;
}
