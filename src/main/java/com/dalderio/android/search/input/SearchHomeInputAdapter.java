/*
 * Builds one flat list of rows from three sources and serves it to a RecyclerView. The sources are
 * the search history, read again from HotKeywordPrefs on every rebuild, and the keyword and
 * category lists the activity sets. The constructor, both setters and a tap on the history title
 * each replace the whole row list and notify a full data change, so a position is valid only until
 * the next rebuild. A tap is mapped from the holder's current adapter position back to its Row.
 * That Row then clears the history, runs a search through the activity or opens the category's
 * page.
 */
package com.dalderio.android.search.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.search.category.SearchCategoryActivity;
import com.dalderio.android.search.data.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the input screen shows before anything is typed, on a 4-span grid: the search history
 * (newest first, with a clear action on its title), the hot keywords and the categories. Each
 * section appears only when it has entries. A keyword searches at once; a category opens its page.
 */
class SearchHomeInputAdapter extends RecyclerView.Adapter<SearchHomeInputAdapter.TextHolder> {

    /**
     * These values are both the view types and Row.type. Both title types get the full-width span
     * and the left-aligned style, but only TYPE_HISTORY_TITLE does anything when tapped.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_HISTORY_TITLE = 1;
    private static final int TYPE_KEYWORD = 2;
    private static final int TYPE_CATEGORY = 3;

    /**
     * These are ARGB ints set straight on the TextView: grey for titles, dark grey for entries,
     * and red for keywords whose red flag is set.
     */
    private static final int COLOR_TITLE = 0xff999999;
    private static final int COLOR_TEXT = 0xff4d4d4d;
    private static final int COLOR_RED = 0xffff3355;

    private final SearchHomeInputActivity activity;
    /**
     * The rows are rebuilt from scratch each time, always in the order history, hot keywords,
     * categories.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Null and empty have the same effect for both lists: the section is left out.
     */
    private List<KeywordsResponse.Keyword> keywords;
    private List<SearchItem> categories;

    SearchHomeInputAdapter(SearchHomeInputActivity activity) {
        this.activity = activity;
        // Building once here lets the history show before any keywords or categories arrive.
        rebuild();
    }

    void setKeywords(@Nullable List<KeywordsResponse.Keyword> keywords) {
        this.keywords = keywords;
        rebuild();
    }

    void setCategories(@Nullable List<SearchItem> categories) {
        this.categories = categories;
        rebuild();
    }

    /**
     * Titles take the whole row, keywords and categories a quarter.
     */
    int getSpanSize(int position) {
        int type = rows.get(position).type;
        // For example, a section with 6 keywords puts its title alone on a row of 4, then 4
        // keywords on the next row and 2 on the row after.
        return type == TYPE_TITLE || type == TYPE_HISTORY_TITLE ? 4 : 1;
    }

    private void rebuild() {
        rows.clear();
        // History is read only here, so a keyword stored elsewhere shows up only after the next
        // setter call or clear.
        List<String> history = HotKeywordPrefs.getKeywords();
        if (!history.isEmpty()) {
            // History entries use TYPE_KEYWORD, so tapping one searches it exactly like a hot
            // keyword.
            rows.add(new Row(TYPE_HISTORY_TITLE, "\u5386\u53f2\u641c\u7d22", false, null));   // 历史搜索
            for (String keyword : history) {
                rows.add(new Row(TYPE_KEYWORD, keyword, false, null));
            }
        }
        if (keywords != null && !keywords.isEmpty()) {
            rows.add(new Row(TYPE_TITLE, "\u70ed\u95e8\u641c\u7d22", false, null));           // 热门搜索
            for (KeywordsResponse.Keyword keyword : keywords) {
                // Null entries and entries with empty text are skipped. If every entry is skipped,
                // the title still appears with nothing under it.
                if (keyword != null && !TextUtils.isEmpty(keyword.text)) {
                    rows.add(new Row(TYPE_KEYWORD, keyword.text, keyword.red, null));
                }
            }
        }
        if (categories != null && !categories.isEmpty()) {
            rows.add(new Row(TYPE_TITLE, "\u5206\u7c7b", false, null));                       // 分类
            for (SearchItem item : categories) {
                // A category row keeps its SearchItem so that a tap can pass it to
                // SearchCategoryActivity.
                if (item != null) {
                    rows.add(new Row(TYPE_CATEGORY, item.name, false, item));
                }
            }
        }
        // This is a full refresh: no item animations, and every bound position becomes invalid.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        // The height is 40dp turned into pixels by the screen density, e.g. 120 px at density 3.0.
        // The int cast truncates any fraction.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // There is 12dp of padding on each side, and text longer than one line is cut off with an
        // ellipsis at the end.
        int padding = (int) (12 * density);
        tv.setPadding(padding, 0, padding, 0);
        if (viewType == TYPE_TITLE || viewType == TYPE_HISTORY_TITLE) {
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tv.setTextSize(13);
        } else {
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
        }
        TextHolder holder = new TextHolder(tv);
        // The position is read when the tap happens, not when the row is bound, so a recycled view
        // acts on the row it shows at that moment.
        tv.setOnClickListener(v -> onRowClicked(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        Row row = rows.get(position);
        switch (row.type) {
            case TYPE_HISTORY_TITLE:
                // 历史搜索 · 清除
                holder.textView.setText(row.text + "  \u00b7  \u6e05\u9664");
                holder.textView.setTextColor(COLOR_TITLE);
                break;
            case TYPE_TITLE:
                holder.textView.setText(row.text);
                holder.textView.setTextColor(COLOR_TITLE);
                break;
            default:
                holder.textView.setText(row.text);
                // Category rows are always built with red false, so they always use COLOR_TEXT.
                holder.textView.setTextColor(row.red ? COLOR_RED : COLOR_TEXT);
                break;
        }
    }

    private void onRowClicked(int position) {
        // After notifyDataSetChanged a holder reports NO_POSITION until the next layout pass.
        // Returning here keeps rows.get from being called with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Row row = rows.get(position);
        switch (row.type) {
            case TYPE_HISTORY_TITLE:
                // Clearing the stored history and then rebuilding makes the history section
                // disappear at once.
                HotKeywordPrefs.clearKeywords();
                rebuild();
                break;
            case TYPE_KEYWORD:
                activity.performSearch(row.text);
                break;
            case TYPE_CATEGORY:
                activity.startActivity(SearchCategoryActivity.createIntent(activity, row.item));
                break;
            // A plain TYPE_TITLE row is shown but does nothing when tapped.
            default:
                break;
        }
    }

    /**
     * Each Row is immutable. item is set only for category rows, and red can be true only for hot
     * keywords.
     */
    private static final class Row {
        final int type;
        final String text;
        final boolean red;
        final SearchItem item;

        Row(int type, String text, boolean red, SearchItem item) {
            this.type = type;
            this.text = text;
            this.red = red;
            this.item = item;
        }
    }

    /**
     * The item view is the TextView built in onCreateViewHolder, which is why the cast always
     * holds.
     */
    static final class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
