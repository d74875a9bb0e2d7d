/*
 * Wraps one Uri in a final field set once by the constructor, so a posted event's Uri cannot be
 * reassigned.
 */
package com.dalderio.android.camera.utils;

import android.net.Uri;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;

public class PhotoSavedEvent {
    public final Uri uri;

    public PhotoSavedEvent(Uri uri) {
        this.uri = uri;
        System.out.println(ClassPreverifyPreventor.class);
    }
}
