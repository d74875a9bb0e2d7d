/*
 * Adapts a list of JSON items to ListView rows built by the Lightning host. getView creates a row
 * through createViewOfType only when no recycled view is given, using list layout params parsed
 * from "layout_params". It then applies the item's properties on every call, so recycled rows show
 * the new item.
 */
package com.dalderio.android.hybrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.json.JSONObject;

public class LightningAdapter extends ArrayAdapter<JSONObject> {

    private final Lightning lightning;

    private final int viewTypeCount;

    public LightningAdapter(Lightning lightning, int viewTypeCount, List<JSONObject> objects) {
        // Resource id 0 is never used because getView does not inflate through ArrayAdapter.
        super(lightning.getContext(), 0, objects);
        this.lightning = lightning;
        this.viewTypeCount = viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject jsonObject = getItem(position);
        if (convertView == null) {
            convertView = this.lightning.createViewOfType(jsonObject,
                    LayoutParamsFactory.toAbsListLayoutParams(LightningLayoutParamsProcessor.parse(jsonObject.optJSONObject("layout_params"))));
        }
        lightning.applyProperties(jsonObject, convertView, false);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject jsonObject = getItem(position);
        // A missing "view_type" gives 0; ListView needs each value to lie between 0 and
        // viewTypeCount minus one.
        return jsonObject.optInt("view_type");
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are enabled unless the item sets "enable" to false.
        return getItem(position).optBoolean("enable", true);
    }

}
