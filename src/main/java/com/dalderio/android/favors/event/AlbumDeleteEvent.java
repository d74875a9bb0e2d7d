package com.dalderio.android.favors.event;

/**
 * Posted (sticky) after an album was deleted on the server.
 */
public class AlbumDeleteEvent {
    public final String albumId;

    public AlbumDeleteEvent(String albumId) {
        this.albumId = albumId;
    }
}
