/*
 * Pairs an item show id with a liked flag, both public fields set by the constructor.
 */
package com.dalderio.android.itemshow.event;

public class ItemShowLikeStatusChangedEvent {

    public String itemShowId;
    public boolean liked;

    public ItemShowLikeStatusChangedEvent(String itemShowId, boolean liked) {
        this.itemShowId = itemShowId;
        this.liked = liked;
    }
}
