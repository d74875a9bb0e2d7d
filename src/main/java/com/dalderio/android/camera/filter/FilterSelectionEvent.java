package com.dalderio.android.camera.filter;

/**
 * Posted when a filter tile is tapped; position indexes ImageFilterProvider.FILTERS.
 */
public class FilterSelectionEvent {
    public final int position;

    public FilterSelectionEvent(int position) {
        this.position = position;
    }
}
