package com.dalderio.android.camera.event;

import android.net.Uri;

import java.util.Map;

/**
 * Posted when every edited photo of a run has been saved. extras maps each photo's original path
 * to its saved uri, or to the marker uri "save_image_failed".
 */
public class PhotoFinishEvent {
    public final Map<String, Uri> extras;

    public PhotoFinishEvent(Map<String, Uri> extras) {
        this.extras = extras;
    }
}
