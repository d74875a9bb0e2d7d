/*
 * Flattens the suggestion response into one list of four sections, brand, category, tag and
 * keyword, each led by a title row. sectionOffsets holds the position of each title row, and
 * getSectionOf, getSuggestion, getItemViewType and getView all map a position through those
 * offsets. parseSuggestions sets the offsets and the count, and updateSuggestions reruns it for a
 * new response before refreshing the list.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderio.android.R;

import org.json.JSONObject;

public class CategoriesFragment$SearchSuggestionsAdapter extends ArrayAdapter {
    /**
     * Position of each section's title row; e.g. 2 brands, 3 categories and 1 tag give 0, 3, 7, 9.
     */
    private int[] sectionOffsets = new int[4];
    /**
     * Number of suggestion rows across all four sections, title rows excluded.
     */
    private int suggestionCount;
    private LayoutInflater inflater;
    private JSONObject suggestions;

    /**
     * Title rows map to index -1 of an array, for which optJSONObject returns null, so getItem is
     * null there.
     */
    @Override
    public Object getItem(int position) {
        return this.getSuggestion(position);
    }

    public CategoriesFragment$SearchSuggestionsAdapter(Context context, JSONObject suggestions) {
        // Resource 0 is passed because getView inflates its own layouts.
        super(context, 0);
        this.inflater = LayoutInflater.from(context);
        this.parseSuggestions(suggestions);
    }

    private void parseSuggestions(JSONObject suggestions) {
        // Expects the response to hold a suggestions object with brand, category, tag and keyword
        // arrays, since length() is read straight off each.
        this.suggestions = suggestions.optJSONObject("suggestions");
        this.sectionOffsets[0] = 0;
        // Each offset is the previous one plus that section's item count plus one for its title
        // row.
        this.sectionOffsets[1] = this.sectionOffsets[0] + this.suggestions.optJSONArray("brand").length() + 1;
        this.sectionOffsets[2] = this.sectionOffsets[1] + this.suggestions.optJSONArray("category").length() + 1;
        this.sectionOffsets[3] = this.sectionOffsets[2] + this.suggestions.optJSONArray("tag").length() + 1;
        this.suggestionCount = this.suggestions.optJSONArray("brand").length() + this.suggestions.optJSONArray("category").length() + this.suggestions.optJSONArray("tag").length() + this.suggestions.optJSONArray("keyword").length();
    }

    public void updateSuggestions(JSONObject suggestions) {
        this.parseSuggestions(suggestions);
        this.notifyDataSetChanged();
    }

    public int getSectionOf(int position) {
        // With offsets 0, 3, 7, 9, position 5 is below 7 so it is in section 1, and position 12 is
        // past 9 so it is in section 3.
        return position < this.sectionOffsets[1]?0:(position < this.sectionOffsets[2]?1:(position < this.sectionOffsets[3]?2:3));
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to any offset is a title row, type 0; every other position is a
        // suggestion, type 1.
        for(int i = 0; i < this.sectionOffsets.length; ++i) {
            if(this.sectionOffsets[i] == position) {
                return 0;
            }
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Adds one row per section title to the suggestion count; with 2, 3, 1 and 4 items that is
        // 10 plus 4, so 14 rows.
        return this.suggestionCount + this.sectionOffsets.length;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Title rows are disabled, so not every row is enabled.
        return false;
    }

    public JSONObject getSuggestion(int position) {
        JSONObject suggestion = null;
        switch(this.getSectionOf(position)) {
            case 0:
                // The brand title sits at position 0, so the brand index is position minus 1; the
                // other sections subtract their offset and one more for their title.
                suggestion = this.suggestions.optJSONArray("brand").optJSONObject(position - 1);
                break;
            case 1:
                suggestion = this.suggestions.optJSONArray("category").optJSONObject(position - this.sectionOffsets[1] - 1);
                break;
            case 2:
                suggestion = this.suggestions.optJSONArray("tag").optJSONObject(position - this.sectionOffsets[2] - 1);
                break;
            case 3:
                // Example: with the keyword title at 9, position 10 reads keyword 0.
                suggestion = this.suggestions.optJSONArray("keyword").optJSONObject(position - this.sectionOffsets[3] - 1);
        }

        return suggestion;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only suggestion rows respond to taps.
        return this.getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        String sectionName = null;
        int type = this.getItemViewType(position);
        Context context = this.getContext();
        switch(type) {
            case 0: // type section title
                // Each call inflates a new row rather than reusing contentView.
                contentView = this.inflater.inflate(R.layout.layout_section_title_item, null);
                TextView section = (TextView)contentView.findViewById(R.id.suggestion_item_name);
                // The offset that the position equals picks the section label.
                if(this.sectionOffsets[0] == position) {
                    sectionName = context.getString(R.string.label_category_brand);
                } else if(this.sectionOffsets[1] == position) {
                    sectionName = context.getString(R.string.label_category_cates);
                } else if(this.sectionOffsets[2] == position) {
                    sectionName = context.getString(R.string.label_category_tags);
                } else if(this.sectionOffsets[3] == position) {
                    sectionName = context.getString(R.string.label_termborad);
                }

                int padding = contentView.getResources().getDimensionPixelSize(R.dimen.normal_padding);
                section.setPadding(padding, padding, padding, padding);
                section.setText(sectionName);
                break;
            case 1: // type suggestion
                contentView = this.inflater.inflate(R.layout.layout_suggestion_item, null);
                TextView suggestionName = (TextView)contentView.findViewById(R.id.suggestion_item_name);
                TextView itemsCount = (TextView)contentView.findViewById(R.id.suggestion_item_count);
                JSONObject suggestion = this.getSuggestion(position);
                suggestionName.setText(suggestion.optString("text"));
                // The count is shown as plain text; a missing count reads 0.
                itemsCount.setText(String.valueOf(suggestion.optInt("count")));
        }

        return contentView;
    }
}
