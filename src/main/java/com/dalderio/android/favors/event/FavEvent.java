package com.dalderio.android.favors.event;

/**
 * Posted (sticky) after an item was added to an album.
 */
public class FavEvent {
    public final String albumId;

    public FavEvent(String albumId) {
        this.albumId = albumId;
    }
}
