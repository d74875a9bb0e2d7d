/*
 * Flattens a TagSuggestion into one list of strings for a RecyclerView, with a header string
 * before each non-empty group. setSuggestions rebuilds the list and the four header positions, and
 * getItemViewType compares each position against them to choose header (0) or suggestion (1) rows.
 * onCreateViewHolder and onBindViewHolder turn these into the matching holders. Suggestion rows
 * get the search text highlighted and carry their string on the view for the shared click
 * listener.
 */
package com.dalderio.android.itemshow.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.itemshow.data.TagSuggestion;

import java.util.ArrayList;
import java.util.List;

public class TagSuggestionAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;
    private String searchText;

    /**
     * Headers and suggestions share this list; only the index fields below tell them apart.
     */
    private List<String> items;

    /**
     * Position of each group's header in items, or -1 when the group is absent; -1 never equals a
     * valid position, so a missing group produces no header row.
     */
    private int brandIndex;
    private int categoryIndex;
    private int keywordIndex;
    private int tagIndex;

    public TagSuggestionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSuggestions(String text, TagSuggestion suggestion) {

        // On empty text or a null suggestion, the previous list and search text stay as they were
        // and no change is notified.
        if (TextUtils.isEmpty(text) || suggestion == null)
            return;

        this.searchText = text;

        brandIndex = -1;
        categoryIndex = -1;
        keywordIndex = -1;
        tagIndex = -1;

        items.clear();

        // Groups are appended in a fixed order; for example two brands and one category give items
        // [header, b1, b2, header, c1], with brandIndex 0 and categoryIndex 3.
        if (!CollectionUtils.isNullOrEmpty(suggestion.brands)) {
            items.add("品牌");
            brandIndex = items.size() - 1;
            items.addAll(suggestion.brands);
        }

        if (!CollectionUtils.isNullOrEmpty(suggestion.categories)) {
            items.add("类别");
            categoryIndex = items.size() - 1;
            items.addAll(suggestion.categories);
        }

        if (!CollectionUtils.isNullOrEmpty(suggestion.keywords)) {
            items.add("关键词");
            keywordIndex = items.size() - 1;
            items.addAll(suggestion.keywords);
        }

        if (!CollectionUtils.isNullOrEmpty(suggestion.tags)) {
            items.add("话题标签");
            tagIndex = items.size() - 1;
            items.addAll(suggestion.tags);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return tagIndex == position || keywordIndex == position || categoryIndex == position || brandIndex == position ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case 0:
                holder = new SuggestionTypeViewHolder(inflater.inflate(R.layout.view_suggestion_section_header, parent, false));
                break;

            case 1:
                holder = new SuggestionViewHolder(inflater.inflate(R.layout.view_suggestion, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String item = items.get(position);

        if (holder instanceof SuggestionTypeViewHolder) {
            ((SuggestionTypeViewHolder) holder).titleView.setText(item);
        } else if (holder instanceof SuggestionViewHolder) {
            ((SuggestionViewHolder) holder).textView.setText(highlightMatch(item));

            // Stores the row's string on its view so the shared listener, which receives only the
            // clicked View, can tell rows apart.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }


    /**
     * Colors every case-insensitive occurrence of searchText. Searching again from start + 1 lets
     * matches overlap, so in "aaa" a search for "aa" colors spans 0–2 and 1–3.
     */
    private CharSequence highlightMatch(String text) {

        if (TextUtils.isEmpty(text))
            return "";

        String hLower = text.toLowerCase();
        String hPattern = searchText.toLowerCase();
        int patternLength = searchText.length();

        SpannableString spannableString = new SpannableString(text);

        int start = hLower.indexOf(hPattern);
        while (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF3355), start, start + patternLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = hLower.indexOf(hPattern, start + 1);
        }

        return spannableString;
    }

}
