package com.dalderio.android.search.filter.dropdown;

import com.dalderio.android.search.data.SortKey;
import com.dalderio.android.search.data.SortOrder;

/**
 * Posted by SortSelectionAdapter. Both null means the default order.
 */
public final class SortSelectedEvent {
    public final SortKey key;
    public final SortOrder order;

    public SortSelectedEvent(SortKey key, SortOrder order) {
        this.key = key;
        this.order = order;
    }
}
