/*
 * Callback WardrobeShowView invokes on a tap of its image, passing edit mode, id and image.
 */
package com.dalderio.android.itemshow.widget;

import com.dalderio.android.itemshow.data.ItemShowImage;

public interface WardrobeShowView$OnWardrobeImageClickedListener {
    void onImageClicked(WardrobeShowView wardrobeView, boolean isEditing, String wardrobeId, ItemShowImage image);
}
