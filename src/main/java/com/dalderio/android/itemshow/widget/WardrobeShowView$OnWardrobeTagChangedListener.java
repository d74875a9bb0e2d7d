/*
 * Callback WardrobeShowView invokes after removeTagView detaches a tag view.
 */
package com.dalderio.android.itemshow.widget;

public interface WardrobeShowView$OnWardrobeTagChangedListener {
    void onTagChanged(WardrobeShowView wardrobeView, DraggableTagTextView tagView);
}
