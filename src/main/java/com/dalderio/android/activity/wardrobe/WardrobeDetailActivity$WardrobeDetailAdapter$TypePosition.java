package com.dalderio.android.activity.wardrobe;

/**
 * What one row of the item show detail list shows: the row's view type and its index within the
 * rows of that type (for example the third image, or the second tagged item).
 */
class WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition {
    final int type;
    final int index;

    WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition(int type, int index) {
        this.type = type;
        this.index = index;
    }

    @Override
    public String toString() {
        return "TypePosition{type=" + type + ", index=" + index + "}";
    }
}
