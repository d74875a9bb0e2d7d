/*
 * Adapts the sub-category JSON array of the selected main category to a grid. Each row is an
 * inflated item layout wrapped in a checkable container. The row's holder is kept in the
 * container's tag, so recycled rows are rebound without new lookups. setItems swaps the backing
 * array when another main category is picked and asks the grid to redraw.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.dalderio.android.R;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.CheckableLayout;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoriesFilterFragment$SubCategoriesAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private JSONArray items;

    public CategoriesFilterFragment$SubCategoriesAdapter(Context context, JSONArray items) {
        // The resource passed here is not used by getView, which inflates the same layout itself.
        super(context, R.layout.fragment_categories_filter_sub_categories_adapter);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.length();
    }

    @Override
    public Object getItem(int position) {
        return getSubCategory(position);
    }

    public JSONObject getSubCategory(int position) {
        return this.items.optJSONObject(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder vh;
        if (convertView == null) {
            // wrap the inflated item so the grid can show its checked state
            CheckableLayout checkableLayout = new CheckableLayout(getContext());
            // Inflating with the parent but without attaching gives the child the parent's layout
            // params before it goes into the wrapper.
            View child = this.inflater.inflate(R.layout.fragment_categories_filter_sub_categories_adapter, parent, false);
            vh = new CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder(child);
            checkableLayout.addContent(child, Gravity.RIGHT, 0, 0, 0, 0);
            checkableLayout.setAlwaysShowCheckbox(false);
            checkableLayout.setTag(vh);
            view = checkableLayout;
        } else {
            view = convertView;
            // The tag is the holder that was set when this row was first built.
            vh = (CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder) convertView.getTag();
        }
        JSONObject subCategory = getSubCategory(position);
        CommonHelper.loadImage(getContext(), subCategory.optString("img")).placeholder(R.drawable.items_cursor_adapter_b).into(vh.image);
        vh.title.setText(subCategory.optString("name"));
        return view;
    }

    public void setItems(JSONArray items) {
        this.items = items;
        // The count and the rows are read from the new array, so the grid must be told to rebuild
        // its rows.
        notifyDataSetChanged();
    }
}
