package com.dalderio.android.camera.event;

import android.net.Uri;

/**
 * Result of downloading a remote photo for editing: the url asked for and the local copy, which
 * is null when the download failed.
 */
public class LoadImageEvent {
    public final String url;
    public final Uri uri;

    public LoadImageEvent(String url, Uri uri) {
        this.url = url;
        this.uri = uri;
    }

    public boolean isSuccess() {
        return uri != null;
    }
}
