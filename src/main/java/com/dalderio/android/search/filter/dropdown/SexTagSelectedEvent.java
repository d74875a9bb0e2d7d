package com.dalderio.android.search.filter.dropdown;

import com.dalderio.android.search.data.SearchItem;

/**
 * Posted by SexTagSelectionAdapter. empty means the "all" row was tapped; otherwise item was
 * checked (selected) or unchecked.
 */
public final class SexTagSelectedEvent {
    public final SearchItem item;
    public final boolean selected;
    public final boolean empty;

    public SexTagSelectedEvent(SearchItem item, boolean selected, boolean empty) {
        this.item = item;
        this.selected = selected;
        this.empty = empty;
    }
}
