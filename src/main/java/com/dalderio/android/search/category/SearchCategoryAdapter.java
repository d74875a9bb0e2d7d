/*
 * Turns a category's partitions into one flat list of rows for a RecyclerView grid, then creates,
 * binds and sizes each row. A row's view type comes from its SearchItem: type 0 rows show a
 * heading and span the full width, while type 1 rows show an image cell with a title and optional
 * subtitle in one column. Tapping a cell logs the choice to two analytics services and opens
 * SearchFilterActivity for that item.
 */
package com.dalderio.android.search.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.Partition;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<SearchItem> items;
    private final SearchItem categoryItem;

    public SearchCategoryAdapter(Context context, SearchItem categoryItem, List<Partition> partitions) {
        this.context = context;
        this.categoryItem = categoryItem;
        this.inflater = LayoutInflater.from(context);
        // Example: partitions A with subs [x, y] and B with null subs give [A-title, x, y,
        // B-title], four rows; a null or empty partition list leaves the grid empty.
        this.items = new ArrayList<>();
        // Flatten partitions: a title row per partition, followed by its sub items
        if (partitions != null && !partitions.isEmpty()) {
            for (Partition partition : partitions) {
                // The heading row is a new SearchItem with only name assigned here, so
                // getItemViewType classifies it by its options and action.
                SearchItem partitionItem = new SearchItem();
                partitionItem.name = partition.name;
                items.add(partitionItem);
                if (partition.subs != null && !partition.subs.isEmpty()) {
                    items.addAll(partition.subs);
                }
            }
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // getItemViewType only returns 0 or 1, so these two cases cover every row.
        switch (viewType) {
        case 0:
            view = inflater.inflate(R.layout.item_search_category_title, parent, false);
            viewHolder = new TitleViewHolder(view);
            break;
        case 1:
            view = inflater.inflate(R.layout.item_search_category, parent, false);
            viewHolder = new CategoryViewHolder(view);
            break;
        }
        return viewHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchItem item = items.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).title.setText(item.name);
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).title.setText(item.name);
            // Holders are recycled, so both branches reset text size and subtitle visibility on
            // each bind: a title without subtitle shows at 16, with one at 18.
            if (TextUtils.isEmpty(item.subtitle)) {
                ((CategoryViewHolder) holder).title.setTextSize(16);
                ((CategoryViewHolder) holder).subtitle.setVisibility(View.GONE);
            } else {
                ((CategoryViewHolder) holder).title.setTextSize(18);
                ((CategoryViewHolder) holder).subtitle.setText(item.subtitle);
                ((CategoryViewHolder) holder).subtitle.setVisibility(View.VISIBLE);
            }
            ((CategoryViewHolder) holder).itemView.setOnClickListener(v -> handleItemClick(item, v));
            // The image loads with the app-wide DaldeRio.instance as Picasso's context, its URL
            // first passed through UIUtils.formatImageUrl.
            Picasso.with(DaldeRio.instance).load(UIUtils.formatImageUrl(item.imageUrl, null))
                    .into(((CategoryViewHolder) holder).image);
        }
    }

    final void handleItemClick(SearchItem item, View v) {
        // Repeated taps on the same view stop here, so neither analytics event nor a second filter
        // screen fires.
        if (ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
            return;
        }
        AnalyticsProxy.newEvent()
                .setCategory("Search")
                .setAction("Search")
                .addLabel(categoryItem.name + "/" + item.name)
                .track();
        DaldeRioAnalytics.actionNamed("Search")
                .put("main", categoryItem.name)
                .put("sub", item.name)
                .send();
        context.startActivity(SearchFilterActivity.createIntentForItem(context, item, "category"));
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override public int getItemViewType(int position) {
        SearchItem item = items.get(position);
        // A row is a heading (0) only when it has no options and an empty action; an item with
        // either becomes a cell (1), so a sub item lacking both also renders as a heading.
        return item.options == null && TextUtils.isEmpty(item.action) ? 0 : 1;
    }

    // Title rows fill the whole four-column row, category cells take one column
    public int getSpanSize(int position) {
        // In the four-span grid, [A-title, x, y, B-title] lays out as A-title alone, then x and y
        // side by side, then B-title alone.
        switch (getItemViewType(position)) {
        case 0: return 4;
        case 1: return 1;
        }
        return 0;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public TitleViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }
}
