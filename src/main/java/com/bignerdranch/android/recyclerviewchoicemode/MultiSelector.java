package com.bignerdranch.android.recyclerviewchoicemode;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys selections by adapter position and ignores the id argument, so a selection stays with its
 * position when items move.
 */
public class MultiSelector {
    private SparseBooleanArray selections = new SparseBooleanArray();
    private boolean selectable;
    private WeakHolderTracker holders = new WeakHolderTracker();

    /**
     * Only holders whose weak reference is still live and whose position still matches get
     * refreshed.
     */
    private void refreshHolders() {
        for (SelectableHolder holder : holders.getHolders()) {
            refreshHolder(holder);
        }
    }

    /**
     * The selectable flag drives the view's selected state and the stored choice drives its
     * activated state.
     */
    private void refreshHolder(SelectableHolder holder) {
        if (holder != null) {
            holder.setSelected(selectable);
            holder.setActivated(selections.get(holder.getPosition()));
        }
    }

    /**
     * A position that was never set reads as false.
     */
    public boolean isSelected(int position, long id) {
        return selections.get(position);
    }

    public void setSelected(int position, long id, boolean selected) {
        selections.put(position, selected);
        refreshHolder(holders.getHolder(position));
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean isSelectable) {
        selectable = isSelectable;
        refreshHolders();
    }

    public void clearSelections() {
        selections.clear();
        refreshHolders();
    }

    /**
     * Entries stored as false stay in the array, so the value is checked. Positions come back in
     * ascending order.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < selections.size(); i++) {
            if (selections.valueAt(i)) {
                positions.add(selections.keyAt(i));
            }
        }

        return positions;
    }

    /**
     * Refreshes straight after storing, so a recycled holder shows its new position's state at
     * once.
     */
    public void trackHolder(SelectableHolder holder, int position, long id) {
        holders.put(holder, position);
        refreshHolder(holder);
    }

    public void setSelected(SelectableHolder holder, boolean selected) {
        setSelected(holder.getPosition(), holder.getItemId(), selected);
    }
}
