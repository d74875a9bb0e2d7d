/*
 * Generic list adapter that owns its item list and routes holder creation and binding to the two
 * abstract methods. Taps on a whole item view go to an optional listener together with the item
 * and its position.
 */
package com.dalderio.android.camera.tag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose mutations append at the end or clear the list. Every view type inflates the
 * same layout, and subclasses create and bind holders.
 */
public abstract class AbsListRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, DataType>
    extends RecyclerView.Adapter<VH> {

    private LayoutInflater inflater;

    private List<DataType> items;

    private int layoutResId;

    private OnItemClickListener<DataType> listener;

    /**
     * The listener is read at click time, so setting it after items are bound still takes effect;
     * null disables click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener<DataType> listener) {
        this.listener = listener;
    }

    public AbsListRecyclerViewAdapter(Context context, int layoutResId) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.layoutResId = layoutResId;
    }

    public void addItems(List<DataType> appendice) {
        if (appendice == null || appendice.isEmpty()) return;

        // The old count is where the insertion starts, e.g. three items plus two new ones notify a
        // range starting at 3 with length 2. Null or empty input sends no notification.
        int itemCount = getItemCount();
        items.addAll(appendice);
        notifyItemRangeInserted(itemCount, appendice.size());
    }

    public void clearItems() {
        items.clear();
        // Clearing notifies a full data change, since no removed range is kept.
        notifyDataSetChanged();
    }

    public DataType getItem(int position) {
        // Rejects positions outside 0 to size minus one with IllegalArgumentException instead of
        // the list's IndexOutOfBoundsException.
        if (position < 0 || position >= items.size()) {
            throw new IllegalArgumentException(
                "Invalid position[" + position + "] for AbsListRecyclerView.getItem()");
        }

        return items.get(position);
    }

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    /**
     * Capturing position at bind time holds because items are only appended or all cleared, so a
     * bound item never moves.
     */
    @Override public void onBindViewHolder(final VH holder, final int position) {
        final DataType item = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dispatchItemClick(item, position, v);
            }
        });
        bindItem(holder, item, position);
    }

    private void dispatchItemClick(DataType item, int position, View v) {
        // Without a listener, taps are dropped.
        if (listener != null) listener.onItemClick(item, position);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    protected abstract VH createViewHolder(@NonNull View itemView);

    protected abstract void bindItem(VH viewHolder, DataType item, int position);

    public interface OnItemClickListener<DataType> {
        void onItemClick(DataType item, int position);
    }
}
