package com.dalderio.android.favors.event;

/**
 * Posted (sticky) after the title and description of an album were saved on the server.
 */
public class AlbumModifyEvent {
    public final String albumId;
    public final String title;
    public final String desc;

    public AlbumModifyEvent(String albumId, String title, String desc) {
        this.albumId = albumId;
        this.title = title;
        this.desc = desc;
    }
}
