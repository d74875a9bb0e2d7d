package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The common "property" block shared by every template. Dimensions stay strings; alpha defaults
 * to 1, enable and clickable to true, and visibility to "none" (keep the current visibility).
 */
public class LightningView implements Visibility {
    public String viewId;

    public JSONObject onClick;

    public LightningAnimatorSet animatorSet;

    public boolean showAnim = false;

    public String minWidth;

    public String minHeight;

    public String background;

    public JSONObject drawable;

    public JSONObject remoteBackground;

    public String padding;

    public String paddingLeft;

    public String paddingTop;

    public String paddingRight;

    public String paddingBottom;

    public double alpha = 1D;

    public boolean enable = true;

    public boolean clickable = true;

    public JSONArray loadCallbacks;

    public String visibility = "none";
}
