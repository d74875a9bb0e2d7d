/*
 * Turns every tap reported by NameSelectionAdapter into a SexTagSelectedEvent on the default
 * EventBus.
 */
package com.dalderio.android.search.filter.dropdown;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dalderio.android.search.data.SearchItem;

import de.greenrobot.event.EventBus;

/**
 * The sex tag ("人群") drop-down; each tap posts a SexTagSelectedEvent.
 */
public class SexTagSelectionAdapter extends NameSelectionAdapter {

    public SexTagSelectionAdapter(Context context) {
        super(context);
    }

    /**
     * The three arguments are forwarded unchanged; on an "all" tap item is null and empty is true.
     */
    @Override
    void onSelectionChanged(@Nullable SearchItem item, boolean selected, boolean empty) {
        EventBus.getDefault().post(new SexTagSelectedEvent(item, selected, empty));
    }
}
