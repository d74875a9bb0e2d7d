/*
 * Carries a file name and a saved image Uri, or a null Uri on failure, as posted on the EventBus
 * by SavePhotoDataTask.
 */
package com.dalderio.android.camera.event;

import android.net.Uri;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;

public class PhotoSaveDataEvent {
    public String path;
    public Uri uri;

    public PhotoSaveDataEvent(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
        System.out.println(ClassPreverifyPreventor.class);
    }
}
