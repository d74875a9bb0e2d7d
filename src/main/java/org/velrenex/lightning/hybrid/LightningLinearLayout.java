/*
 * Data holder for a linear layout node; orientation defaults to "horizontal", gravity to "none",
 * and children remain raw JSON.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningLinearLayout implements LightningGravity, Visibility {
    public LightningView view;

    public JSONArray children;

    public String gravity = "none";

    public String orientation = "horizontal";

    public String divider;

    public String dividerPadding;

    public String showDividers;

    public double ratio;
}
