package com.bignerdranch.android.recyclerviewchoicemode;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds weak references so the tracker never keeps recycled or detached holders alive.
 */
class WeakHolderTracker {
    private SparseArray<WeakReference<SelectableHolder>> holders = new SparseArray<>();

    public SelectableHolder getHolder(final int position) {
        SelectableHolder holder = null;

        WeakReference<SelectableHolder> holderRef = holders.get(position);
        if (holderRef != null) {
            holder = holderRef.get();
            if (holder == null || holder.getPosition() != position) {
                // Drop the entry when its holder is gone or now shows another position.
                holders.remove(position);
                holder = null;
            }
        }

        return holder;
    }

    public void put(SelectableHolder holder, final int position) {
        holders.put(position, new WeakReference<>(holder));
    }

    /**
     * Returns only live holders whose current position still matches their key.
     */
    public List<SelectableHolder> getHolders() {
        List<SelectableHolder> allHolders = new ArrayList<>();
        for (int i = holders.size() - 1; i >= 0; i--) {
            SelectableHolder holder = getHolder(holders.keyAt(i));
            if (holder != null) {
                allHolders.add(0, holder);
            }
        }

        return allHolders;
    }
}
