/*
 * Data holder for a recycler node: layouts and items as raw arrays, refresh and load-more settings
 * as raw objects, layoutManager "grid", one column, offset 8, and scrolling flags that default to
 * true except clipToPadding.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningRecyclerView implements Visibility {
    public LightningView view;

    public String layoutManager = "grid";

    public int columnCount = 1;

    public JSONArray layouts;

    public JSONArray items;

    public JSONObject refresh;

    public JSONObject loadMore;

    public int loadMoreOffset = 8;

    public boolean vertical = true;

    public boolean hasFixedSize = true;

    public boolean smoothScroll = true;

    public boolean clipToPadding = false;
}
