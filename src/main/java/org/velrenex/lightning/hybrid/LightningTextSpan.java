package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

/**
 * One text style: type is "underline", "absolute", "relative", "strike_through", "foreground" or
 * "background"; property holds its "size" or "color". property is never null.
 */
public class LightningTextSpan {
    public String type = "";

    public JSONObject property = new JSONObject();
}
