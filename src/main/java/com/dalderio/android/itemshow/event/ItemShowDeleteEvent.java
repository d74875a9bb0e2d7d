/*
 * Carries the ItemShow tied to a delete event in one public field.
 */
package com.dalderio.android.itemshow.event;

import com.dalderio.android.itemshow.data.ItemShow;

public class ItemShowDeleteEvent {

    public ItemShow itemShow;

    public ItemShowDeleteEvent(ItemShow itemShow) {
        this.itemShow = itemShow;
    }
}
