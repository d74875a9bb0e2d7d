/*
 * Holds one flat list of CheckableMapper rows: the subscribed list first, then the recommended
 * list. A row whose category is null or blank is a header; any other row is a category with a
 * checked flag. setItems also records each header's label and position, and the SectionIndexer
 * methods use those for fast scrolling. A tap on a row's button goes to the presenter.
 * updateCategory then changes checked on the matching rows and redraws them. Positions and section
 * data hold only until the next setItems call.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.widget.recycler.CheckableMapper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of My Subscriptions: the subscribed categories under their letter headers, then the
 * recommended ones under the "荐" header. A header is a blank category whose extra is the section
 * label. The button of a row unsubscribes a checked category and subscribes an unchecked one.
 */
class MySubscriptionsAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * With two view types, ListView recycles headers and category rows in separate pools.
     * getViewTypeCount must keep returning 2 to match.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CATEGORY = 1;

    private final LayoutInflater inflater;
    private final MySubscriptionPresenter presenter;
    /**
     * The colors are resolved once here: dark for the unsubscribed button text, accent for the
     * subscribed one.
     */
    private final int defaultTextColor;
    private final int accentColor;
    private final List<CheckableMapper> items = new ArrayList<>();
    /**
     * sections holds the header labels and sectionPositions the row index of each header. Both
     * lists have the same order and size.
     */
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionPositions = new ArrayList<>();

    MySubscriptionsAdapter(Context context, MySubscriptionPresenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        this.defaultTextColor = context.getResources().getColor(R.color.dark);
        this.accentColor = context.getResources().getColor(R.color.accent);
    }

    /**
     * Shows the subscribed rows followed by the recommended rows; either list may be null.
     */
    void setItems(List<CheckableMapper> categories, List<CheckableMapper> recommends) {
        items.clear();
        if (categories != null) {
            // The rows are copied into the adapter's own list, but the CheckableMapper objects are
            // the same ones the caller holds.
            items.addAll(categories);
        }
        if (recommends != null) {
            items.addAll(recommends);
        }
        sections.clear();
        sectionPositions.clear();
        // For example, rows [A header, a1, a2, B header, b1, recommend header, r1] give three
        // sections, with positions [0, 3, 5].
        for (int i = 0; i < items.size(); i++) {
            if (isHeader(i)) {
                sections.add(category(i).extra);
                sectionPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every row of that category (same type and name) as subscribed or not.
     */
    void updateCategory(SubscribeCategory category, boolean subscribed) {
        boolean changed = false;
        for (int i = 0; i < items.size(); i++) {
            SubscribeCategory row = category(i);
            // A row matches when it is not a header, has the same name, and has the same type. If
            // the given category's type is null, the name alone decides. A category that appears
            // in both the subscribed and recommended parts is updated in both.
            if (!isHeader(i) && row != null && TextUtils.equals(row.name, category.name)
                    && (category.type == null || TextUtils.equals(row.type, category.type))) {
                items.get(i).checked = subscribed;
                changed = true;
            }
        }
        // The list is redrawn only when at least one row changed.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    private SubscribeCategory category(int position) {
        // The cast assumes every mapper's parcelable is a SubscribeCategory or null. A null one
        // counts as a header.
        return (SubscribeCategory) items.get(position).parcelable;
    }

    private boolean isHeader(int position) {
        SubscribeCategory category = category(position);
        return category == null || category.isBlank();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setItems reorders the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_CATEGORY;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so the list does not treat them as clickable items.
        return !isHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckableMapper mapper = items.get(position);
        SubscribeCategory category = (SubscribeCategory) mapper.parcelable;
        if (getItemViewType(position) == TYPE_HEADER) {
            if (convertView == null) {
                // The sort_index layout's root is a TextView.
                convertView = inflater.inflate(R.layout.sort_index, parent, false);
            }
            ((TextView) convertView).setText(category == null ? "" : category.extra);
            return convertView;
        }

        ViewHolder holder;
        // A recycled view of TYPE_CATEGORY always has a ViewHolder tag, because header views come
        // from the other pool.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_subscribe_cat, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When a row has no logo, any pending Picasso load for the recycled ImageView is cancelled
        // first. Otherwise an earlier row's logo could arrive after the placeholder has been set.
        if (!TextUtils.isEmpty(category.logoUrl)) {
            Picasso.with(convertView.getContext()).load(category.logoUrl).fit().centerInside().into(holder.logo);
        } else {
            Picasso.with(convertView.getContext()).cancelRequest(holder.logo);
            holder.logo.setImageResource(R.drawable.bg_placeholder_r4dp);
        }
        holder.name.setText(category.name);
        holder.desc.setText(category.description);
        if (mapper.checked) {
            holder.subscribe.setTextColor(accentColor);
            holder.subscribe.setText(R.string.subscribed);
        } else {
            holder.subscribe.setTextColor(defaultTextColor);
            holder.subscribe.setText(R.string.subscribe);
        }
        // The tag carries this row's mapper, so the one shared listener knows which row was
        // tapped.
        holder.subscribe.setTag(mapper);
        holder.subscribe.setOnClickListener(subscribeClickListener);
        return convertView;
    }

    private final View.OnClickListener subscribeClickListener = this::onSubscribeClicked;

    private void onSubscribeClicked(View v) {
        CheckableMapper mapper = (CheckableMapper) v.getTag();
        if (mapper == null) {
            return;
        }
        // The button acts on the current checked state. The adapter never changes checked here;
        // updateCategory does.
        if (mapper.checked) {
            presenter.unsubscribeCategory(mapper);
        } else {
            presenter.subscribeCategory(mapper);
        }
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int section) {
        // With no headers at all, every section maps to position 0.
        if (sectionPositions.isEmpty()) {
            return 0;
        }
        // The section index is clamped into range. With positions [0, 3, 5], section 7 becomes
        // index 2 and returns position 5.
        int index = Math.max(0, Math.min(section, sectionPositions.size() - 1));
        return sectionPositions.get(index);
    }

    @Override
    public int getSectionForPosition(int position) {
        // This finds the last header at or before the position. With positions [0, 3, 5], position
        // 4 gives section 1. The loop can stop early because the positions ascend, and rows before
        // the first header get section 0.
        int section = 0;
        for (int i = 0; i < sectionPositions.size(); i++) {
            if (sectionPositions.get(i) <= position) {
                section = i;
            } else {
                break;
            }
        }
        return section;
    }

    static final class ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView desc;
        final TextView subscribe;

        ViewHolder(View itemView) {
            logo = (ImageView) itemView.findViewById(R.id.cat_logo);
            name = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
            subscribe = (TextView) itemView.findViewById(R.id.subscribe_tv);
        }
    }
}
