/*
 * Adapts a list of JSON item descriptions into RecyclerView views built by Lightning. Each item's
 * "view_type" selects a layout from recyclerView.layouts when a holder is created. Binding applies
 * the item's properties and, for items with a "refreshing" object, schedules a dynamic load;
 * delayLoad takes such a response and rebinds the item with animation. Three position-keyed
 * collections hold the state: positions with refresh config, last refresh times for throttling,
 * and positions to animate on their next bind. setItems clears all three, but other mutations do
 * not re-key them. setLayoutType must run before any holder is created for a known view type.
 */
package com.dalderio.android.hybrid;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.widget.recycler.LayoutManagerType;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningRecyclerView;
import org.velrenex.lightning.hybrid.LightningViewProcessor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LightningRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LightningRecyclerView recyclerView;
    private final Lightning lightning;
    private LayoutManagerType layoutType;
    private ArrayList<JSONObject> items;
    /**
     * Positions whose items carry a "refreshing" object, added when they are bound.
     */
    private Set<Integer> refreshingPositions;
    /**
     * Last time, in epoch milliseconds, that each position was bound with refresh config; used to
     * throttle scheduled loads.
     */
    private Map<Integer, Long> lastRefreshTimes;
    /**
     * Positions to bind with animation; each entry is removed by the bind that uses it.
     */
    private Set<Integer> changedPositions;

    public LightningRecyclerAdapter(Lightning lightning, LightningRecyclerView recyclerView) {
        this.lightning = lightning;
        this.recyclerView = recyclerView;
        items = new ArrayList<>(10);
        refreshingPositions = new HashSet<>();
        lastRefreshTimes = new HashMap<>();
        changedPositions = new HashSet<>();
    }

    /**
     * Unknown names fall back to GRID; type must not be null, since switching on a null String
     * throws.
     */
    public void setLayoutType(String type) {
        switch (type) {
            case "linear":
                layoutType = LayoutManagerType.LINEAR;
                break;
            case "grid":
                layoutType = LayoutManagerType.GRID;
                break;
            case "staggered":
                layoutType = LayoutManagerType.STAGGERED;
                break;
            default:
                layoutType = LayoutManagerType.GRID;
                break;
        }
    }

    /**
     * Forgets the last refresh time so the rebind triggered here schedules a load at once; the
     * positions stay in refreshingPositions.
     */
    public void clearRefreshing() {
        if (!CollectionUtils.isNullOrEmpty(refreshingPositions)) {
            for (int i : refreshingPositions) {
                lastRefreshTimes.remove(i);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the first index whose view_type matches, or -1. Null entries are skipped, and items
     * without view_type count as type 0.
     */
    public int findPositionByViewType(int type) {
        if (!CollectionUtils.isNullOrEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject json = items.get(i);
                if (json != null && json.optInt("view_type", 0) == type) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject json = items.get(position);
        // Null entries, which come from array elements that are not objects, get type 0.
        return json == null ? 0 : json.optInt("view_type", 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSpan(int position) {
        if (items == null) {
            return 0;
        }
        JSONObject json = items.get(position);
        // Defaults to span 1; a null entry gives 0.
        return json == null ? 0 : json.optInt("span", 1);
    }

    @Override
    @DebugLog
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (recyclerView.layouts != null) {
            // The first layout whose view_type matches wins; a layout without view_type matches
            // type 0.
            for (int i = 0, len = recyclerView.layouts.length(); i < len; i++) {
                JSONObject layout = recyclerView.layouts.optJSONObject(i);
                if (layout != null && viewType == layout.optInt("view_type")) {
                    RecyclerView.LayoutParams lp;
                    // Switching on a null layoutType throws, which is why setLayoutType must come
                    // first.
                    switch (layoutType) {
                        case LINEAR:
                            lp = LayoutParamsFactory.toRecyclerLayoutParams(LightningLayoutParamsProcessor.parse(layout.optJSONObject("layout_params")));
                            break;
                        case GRID:
                            lp = LayoutParamsFactory.toGridLayoutParams(LightningLayoutParamsProcessor.parse(layout.optJSONObject("layout_params")));
                            break;
                        case STAGGERED:
                            lp = LayoutParamsFactory.toStaggeredLayoutParams(LightningLayoutParamsProcessor.parse(layout.optJSONObject("layout_params")));
                            break;
                        default:
                            lp = LayoutParamsFactory.toGridLayoutParams(LightningLayoutParamsProcessor.parse(layout.optJSONObject("layout_params")));
                            break;
                    }

                    // Only staggered layouts support full span: span 2 or more takes the full row,
                    // while span 1 or a missing span (read as 0) takes one column.
                    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                        int span = layout.optInt("span");
                        ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(span > 1);
                    }
                    return new LightningViewHolder(lightning.createViewOfType(layout, lp));
                }
            }
        }
        // View types with no matching layout get an empty placeholder view.
        return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
        };
    }

    public JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (int i = 0, len = items.size(); i < len; i++) {
                // The array holds the same JSONObject instances as items, not copies.
                array.put(items.get(i));
            }
        }
        return array;
    }

    public List<JSONObject> getItems() {
        // Returns the live list; changes made through it send no change notifications.
        return items;
    }

    public void addItem(JSONObject json) {
        if (null != json) {
            items.add(json);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void insertItem(int position, JSONObject json) {
        if (null != json) {
            items.add(position, json);
            notifyItemInserted(position);
        }
    }

    /**
     * Removes by index in the given order, and each removal shifts later items down. For example,
     * [1, 2] on [a, b, c, d] removes b and then d.
     */
    public void removeItems(List<Integer> positions) {
        for (int position : positions) {
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    public void updateItem(JSONObject json, int position) {
        items.set(position, json);
        notifyItemChanged(position);
    }

    /**
     * Takes the response of an item's delayed ("refreshing") load: its "children" become the
     * item's children and the item is rebound with animation. An empty array changes nothing.
     */
    public void delayLoad(int position, JSONObject response) {
        // Out-of-range positions, null items and null responses are ignored.
        if (position < 0 || position >= items.size() || items.get(position) == null || response == null) {
            return;
        }
        JSONObject item = items.get(position);
        JSONArray children = response.optJSONArray("children");
        try {
            // A response without "children" installs an empty array.
            item.put("children", children == null ? new JSONArray() : children);
        } catch (JSONException ignore) {
        }
        updateItemAnimated(item, position);
    }

    /**
     * Marks the position so the next bind passes true to applyProperties.
     */
    public void updateItemAnimated(JSONObject json, int position) {
        items.set(position, json);
        changedPositions.add(position);
        notifyItemChanged(position);
    }

    @DebugLog
    public void setItems(JSONArray json) {
        items.clear();
        refreshingPositions.clear();
        lastRefreshTimes.clear();
        changedPositions.clear();
        for (int i = 0, len = json.length(); i < len; i++) {
            JSONObject item = json.optJSONObject(i);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @DebugLog
    public void appendItems(JSONArray json) {
        if (null == json) {
            return;
        }

        // With 5 existing items and 3 appended, positions 5 to 7 are reported as inserted.
        int oldSize = items.size();
        int size = json.length();
        Timber.d("append json data, size = %d", size);
        for (int i = 0; i < size; i++) {
            JSONObject item = json.optJSONObject(i);
            items.add(item);
        }
        Timber.d("data list size = %d", items.size());
        notifyItemRangeInserted(oldSize, size);
    }

    @Override
    @DebugLog
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        JSONObject item = items.get(i);
        if (item != null) {
            // The animate flag is consumed here, so only one bind after updateItemAnimated
            // animates.
            if (changedPositions.contains(i)) {
                lightning.applyProperties(item, viewHolder.itemView, true);
                changedPositions.remove(i);
            } else {
                lightning.applyProperties(item, viewHolder.itemView, false);
            }
            // "property" is applied after the base properties, so its values are set last.
            if (item.has("property")) {
                JSONObject json = item.optJSONObject("property");
                lightning.applyView(viewHolder.itemView, LightningViewProcessor.fromJson(json));
            }
            // Throttles scheduled loads per position, with a default delay of 10000 ms. Bound at
            // t=0, a load is scheduled. Bound again at t=4000, it is inside the window, so the
            // time is stored as 4000 and nothing loads. Bound at t=15000, which is 11000 after the
            // stored time, it loads. Each skipped bind moves the window forward.
            if (item.has("refreshing")) {
                refreshingPositions.add(i);
                if (lastRefreshTimes.containsKey(i)) {
                    long lastTime = lastRefreshTimes.get(i);
                    long currentTime = System.currentTimeMillis();
                    long delay = item.optJSONObject("refreshing").optLong("delay", 10000);
                    if (currentTime - lastTime < delay) {
                        lastRefreshTimes.put(i, currentTime);
                        return;
                    }
                }
                lastRefreshTimes.put(i, System.currentTimeMillis());
                lightning.scheduleDynamicLoad(this, item.optJSONObject("refreshing"), i);
            }
        }
    }

    /**
     * A plain holder for views built from a matching layout.
     */
    static class LightningViewHolder extends RecyclerView.ViewHolder {
        public LightningViewHolder(View itemView) {
            super(itemView);
        }
    }
}
