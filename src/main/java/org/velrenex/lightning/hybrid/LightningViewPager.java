package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

/**
 * Pager template. children are the pages; the indicator settings apply only with
 * circleIndicator. limitOffset defaults to 1, like ViewPager itself.
 */
public class LightningViewPager implements Visibility {
    public LightningView property;

    public JSONArray children;

    public boolean autoPlay = false;

    public String pagerMargin;

    public int limitOffset = 1;

    public boolean resize = false;

    public boolean circleIndicator = false;

    public String pagerColor;

    public String fillColor;

    public String strokeColor;

    public String strokeWidth;

    public String radius;

    public String indicatorPadding;

    public String indicatorGravity;
}
