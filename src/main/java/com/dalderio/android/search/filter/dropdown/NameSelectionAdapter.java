package com.dalderio.android.search.filter.dropdown;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.search.data.SearchItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A multiple choice list of search items by name, headed by an "all" row. The "all" row is
 * selected while no item is; tapping it clears the choice. Every tap is reported through
 * {@link #onSelectionChanged}.
 */
abstract class NameSelectionAdapter extends RecyclerView.Adapter<SelectionRowHolder> {

    private final Context context;
    private final List<SearchItem> items = new ArrayList<>();
    private final Set<String> selectedNames = new HashSet<>();
    private String allLabel;

    NameSelectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param allLabel      text of the "all" row.
     * @param items         the choices; null shows the "all" row only.
     * @param selectedNames names selected now.
     */
    public void setItems(String allLabel, @Nullable List<SearchItem> items, @Nullable List<String> selectedNames) {
        this.allLabel = allLabel;
        this.items.clear();
        if (items != null) {
            for (SearchItem item : items) {
                if (item != null) {
                    this.items.add(item);
                }
            }
        }
        this.selectedNames.clear();
        if (selectedNames != null) {
            this.selectedNames.addAll(selectedNames);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks the item of that name, for a value removed elsewhere. Reports nothing.
     */
    public void deselectName(String name) {
        if (selectedNames.remove(name)) {
            notifyDataSetChanged();
        }
    }

    abstract void onSelectionChanged(@Nullable SearchItem item, boolean selected, boolean empty);

    @Override
    public SelectionRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectionRowHolder holder = SelectionRowHolder.create(context);
        holder.itemView.setOnClickListener(v -> onRowClicked(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectionRowHolder holder, int position) {
        if (position == 0) {
            holder.bind(allLabel, selectedNames.isEmpty());
        } else {
            SearchItem item = items.get(position - 1);
            holder.bind(item.name, selectedNames.contains(item.name));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    private void onRowClicked(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0) {
            selectedNames.clear();
            notifyDataSetChanged();
            onSelectionChanged(null, false, true);
        } else {
            SearchItem item = items.get(position - 1);
            boolean selected = !selectedNames.contains(item.name);
            if (selected) {
                selectedNames.add(item.name);
            } else {
                selectedNames.remove(item.name);
            }
            notifyDataSetChanged();
            onSelectionChanged(item, selected, false);
        }
    }
}
