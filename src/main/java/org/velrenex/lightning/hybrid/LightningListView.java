/*
 * Data holder for a list node, with separate header, footer and item arrays kept as raw JSON.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningListView implements Visibility {
    public LightningView view;

    public int viewTypeCount = 1;

    public JSONArray headers;

    public JSONArray footers;

    public JSONArray items;

    public boolean swipeRefresh = false;

    public boolean loadMore = false;
}
