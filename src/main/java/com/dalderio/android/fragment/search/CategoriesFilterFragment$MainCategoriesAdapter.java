/*
 * Adapts a JSON array of main categories to a list, building one tab per row that shows the
 * category's image and name. The count and the items are read straight from the array, not from
 * the ArrayAdapter's own storage, which stays empty.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.dalderio.android.R;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.MainCategoryTab;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoriesFilterFragment$MainCategoriesAdapter extends ArrayAdapter {
    private JSONArray categories;

    public CategoriesFilterFragment$MainCategoriesAdapter(Context context, JSONArray categories) {
        // Passes 0 as the resource because getView builds the tab in code and never inflates a
        // layout.
        super(context, 0);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return this.categories.length();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public JSONObject getCategory(int position) {
        // optJSONObject returns null when the position is out of range or the entry is not an
        // object.
        return this.categories.optJSONObject(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoriesFilterFragment$MainCategoriesAdapter$ViewHolder vh;
        View view;
        if (convertView == null) {
            MainCategoryTab tab = new MainCategoryTab(getContext());
            CategoriesFilterFragment$MainCategoriesAdapter$ViewHolder newHolder = new CategoriesFilterFragment$MainCategoriesAdapter$ViewHolder(tab);
            tab.setTag(newHolder);
            vh = newHolder;
            view = tab;
        } else {
            view = convertView;
            vh = (CategoriesFilterFragment$MainCategoriesAdapter$ViewHolder) convertView.getTag();
        }
        JSONObject c = getCategory(position);
        // Each bind sets both the image and the title, so a recycled tab never keeps the previous
        // row's content.
        CommonHelper.loadImage(getContext(), c.optString("img")).placeholder(R.drawable.categories_filter_fragment_placeholder).into(vh.tab.getIcon());
        vh.tab.getTitle().setText(c.optString("name"));
        return view;
    }
}
