/*
 * Renders search results described as JSON. Each item object's view_type picks a template from the
 * templates array, which supplies layout params and is turned into a view by Lightning; binding
 * then applies the item's properties to that view. setTemplates has to be called before views are
 * created, otherwise every row gets an empty view. setItems replaces the list, and appendItems
 * adds to its end and notifies only the inserted range.
 */
package com.dalderio.android.search.filter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.hybrid.LayoutParamsFactory;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.widget.recycler.LayoutManagerType;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningViewProcessor;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchLightningAdapter extends RecyclerView.Adapter {
    private final Lightning lightning;
    private LayoutManagerType layoutManagerType;
    private ArrayList<JSONObject> items;
    private JSONArray templates;

    /**
     * Starts with an empty list so getItemCount works before any data arrives.
     */
    public SearchLightningAdapter(Lightning lightning, LayoutManagerType type) {
        this.lightning = lightning;
        this.layoutManagerType = type;
        items = new ArrayList<>();
    }

    public void setTemplates(JSONArray templates) {
        this.templates = templates;
    }

    @DebugLog
    public void setItems(JSONArray items) {
        this.items.clear();
        // Null input clears the list; an entry that is not an object becomes null through
        // optJSONObject but is still added, so positions stay aligned with the array.
        int length = items == null ? 0 : items.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = items.optJSONObject(i);
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @DebugLog
    public void appendItems(JSONArray items) {
        // Null input changes nothing and sends no notification.
        if (items != null) {
            int startPosition = this.items.size();
            int count = items.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = items.optJSONObject(i);
                this.items.add(item);
            }
            // The range starts at the old size: 10 existing items plus 5 new ones notifies
            // positions 10 to 14.
            notifyItemRangeInserted(startPosition, count);
        }
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject item = items.get(position);
        // Null entries and objects without view_type both map to type 0.
        return item == null ? 0 : item.optInt("view_type", 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the first template whose view_type matches; optInt gives 0 for a missing key, so a
        // template without one matches type 0.
        if (templates != null) {
            int count = templates.length();
            for (int i = 0; i < count; i++) {
                JSONObject template = templates.optJSONObject(i);
                if (template != null && viewType == template.optInt("view_type")) {

                    RecyclerView.LayoutParams lp;

                    // Layout params must match the layout manager in use, so the parsed
                    // layout_params object is converted for that manager; any type other than
                    // LINEAR or STAGGERED gets grid params.
                    switch (layoutManagerType) {
                        case LINEAR: {
                            lp = LayoutParamsFactory.toRecyclerLayoutParams(
                                    LightningLayoutParamsProcessor.parse(template.optJSONObject("layout_params")));
                            break;
                        }
                        case STAGGERED: {
                            lp = LayoutParamsFactory.toStaggeredLayoutParams(
                                    LightningLayoutParamsProcessor.parse(template.optJSONObject("layout_params")));
                            break;
                        }
                        default: {
                            lp = LayoutParamsFactory.toGridLayoutParams(
                                    LightningLayoutParamsProcessor.parse(template.optJSONObject("layout_params")));
                            break;
                        }
                    }

                    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                        // span above 1 makes the row take the full width; a missing span reads as
                        // 0 and leaves it in one column.
                        int span = template.optInt("span");
                        ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(span > 1);
                    }

                    View view = lightning.createViewOfType(template, lp);
                    return new SearchLightningAdapter$LightningViewHolder(view);
                }
            }
        }
        // With no templates or no match, a blank view is returned so an unknown type still gets a
        // holder instead of failing.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject item = items.get(position);
        // Null entries leave the view as it is; otherwise properties are applied first and then,
        // when present, the property object is parsed and applied to the same view.
        if (item != null) {
            lightning.applyProperties(item, holder.itemView, false);
            if (item.has("property")) {
                JSONObject property = item.optJSONObject("property");
                lightning.applyView(holder.itemView, LightningViewProcessor.fromJson(property));
            }
        }
    }
}
