/*
 * Data holder for a horizontal scroll node; its single child stays raw JSON, and fillViewPort
 * defaults to true.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningHorizontalScrollView implements Visibility {
    public LightningView view;

    public JSONObject child;

    public String scrollTo;

    public boolean scrollbar = false;

    public boolean fillViewPort = true;
}
