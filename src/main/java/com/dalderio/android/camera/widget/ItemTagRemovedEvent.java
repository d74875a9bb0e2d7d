/*
 * Carries the item id of an ITEM tag removed from EditableTagLayout.
 */
package com.dalderio.android.camera.widget;

public class ItemTagRemovedEvent {
    public final String itemId;

    public ItemTagRemovedEvent(String itemId) {
        this.itemId = itemId;
    }
}
