/*
 * Takes the row taps that NameSelectionAdapter reports and posts each one on the default EventBus
 * as a BrandSelectedEvent.
 */
package com.dalderio.android.search.filter.dropdown;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dalderio.android.search.data.SearchItem;

import de.greenrobot.event.EventBus;

/**
 * The brand drop-down; each tap posts a BrandSelectedEvent.
 */
public class BrandSelectionAdapter extends NameSelectionAdapter {

    public BrandSelectionAdapter(Context context) {
        super(context);
    }

    /**
     * item is null when empty is true, because the "all" row has no item behind it.
     */
    @Override
    void onSelectionChanged(@Nullable SearchItem item, boolean selected, boolean empty) {
        EventBus.getDefault().post(new BrandSelectedEvent(item, selected, empty));
    }
}
