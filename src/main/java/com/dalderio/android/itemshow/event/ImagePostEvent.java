/*
 * Reports whether an image post succeeded, plus a list of image strings.
 */
package com.dalderio.android.itemshow.event;

import java.util.ArrayList;
import java.util.List;

public class ImagePostEvent {

    public boolean success;
    /**
     * Starts empty, so the one-argument constructor leaves images non-null.
     */
    public List<String> images = new ArrayList<>();

    public ImagePostEvent(boolean success) {
        this.success = success;
    }

    public ImagePostEvent(boolean success, List<String> images) {
        this.success = success;
        this.images = images;
    }
}
