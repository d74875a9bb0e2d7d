package com.dalderio.android.favors.event;

/**
 * Posted after an item was removed from the favourites.
 */
public class UnfavEvent {
    public final String itemId;

    public UnfavEvent(String itemId) {
        this.itemId = itemId;
    }
}
