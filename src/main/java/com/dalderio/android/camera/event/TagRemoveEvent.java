package com.dalderio.android.camera.event;

import android.net.Uri;

/**
 * Posted when a tag is removed from a photo being edited; text is the removed tag's text.
 */
public class TagRemoveEvent {
    public final String text;

    public TagRemoveEvent(String text) {
        this.text = text;
    }

    /**
     * Posted when an edited photo has been written. name is the path of the photo that was
     * edited, tag names the sender that asked for the save (subscribers act only on their own),
     * uri is the saved file, null when writing failed.
     */
    public static class PhotoSavedEvent {
        public final String name;
        public final String tag;
        public final Uri uri;
        public boolean saved;

        public PhotoSavedEvent(String name, String tag, Uri uri) {
            this.name = name;
            this.tag = tag;
            this.uri = uri;
        }
    }
}
