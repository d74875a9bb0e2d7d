/*
 * Shows each entry of ImageFilterProvider.FILTERS as a padded, centred text label in a
 * RecyclerView and marks one position as chosen. A tap updates that position here and posts a
 * FilterSelectionEvent on the default EventBus, so the host reacts without holding this adapter.
 * setSelectedPosition lets the host set the starting choice.
 */
package com.dalderio.android.camera.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.common.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * The filters as a row of labels. Tapping one selects it and posts a FilterSelectionEvent.
 */
public class ImageFilterAdapter extends RecyclerView.Adapter<ImageFilterAdapter.FilterViewHolder> {
    private final Context context;
    /**
     * Starts at 0, the first filter, and is not checked against the list size.
     */
    private int selectedPosition;

    public ImageFilterAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row is rebound, because both the old and the new selection must change colour.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ImageFilterProvider.FILTERS.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        int padding = UIUtils.dpToPx(context, 12);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        // Each label fills the list's height, while its width follows its text.
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new FilterViewHolder(label);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        ImageFilter filter = ImageFilterProvider.FILTERS.get(position);
        holder.label.setText(filter.name);
        holder.label.setSelected(position == selectedPosition);
        // The selected label gets the opaque colour 0xFFFF3355, and every other label gets opaque
        // white.
        holder.label.setTextColor(position == selectedPosition ? 0xFFFF3355 : 0xFFFFFFFF);
        // FILTERS never changes, so the position captured for this binding stays valid.
        holder.label.setOnClickListener(v -> {
            // The highlight moves here before the post, so it changes even when no subscriber is
            // registered.
            setSelectedPosition(position);
            EventBus.getDefault().post(new FilterSelectionEvent(position));
        });
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        FilterViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
