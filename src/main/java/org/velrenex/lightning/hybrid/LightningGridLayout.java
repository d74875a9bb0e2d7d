/*
 * Plain data holder for a grid node; spacing is kept as unparsed strings and items as raw JSON.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningGridLayout implements Visibility {
    public LightningView view;

    public String verticalSpacing;

    public String horizontalSpacing;

    public JSONArray items;

    public int numColumns = 1;

    public boolean swipeRefresh = false;

    public boolean loadMore = false;
}
