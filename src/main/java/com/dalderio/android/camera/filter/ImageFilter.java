package com.dalderio.android.camera.filter;

/**
 * One photo filter: type is its index in ImageFilterProvider.FILTERS (stored on the photo as
 * its orientation), name is the label shown and logged.
 */
public class ImageFilter {
    public final int type;
    public final String name;

    public ImageFilter(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
