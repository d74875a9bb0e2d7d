/*
 * Data holder for a pager container: raw children, a width ratio and a margin string.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningPagerContainer {
    public LightningView view;

    public JSONArray children;

    public double widthRatio;

    public String pagerMargin;
}
