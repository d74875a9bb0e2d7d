package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

/**
 * Vertical scroll template; fillViewPort defaults to true and scrollbar to false.
 */
public class LightningScrollView implements Visibility {
    public LightningView property;

    public JSONObject child;

    public String scrollTo;

    public boolean scrollbar = false;

    public boolean fillViewPort = true;
}
