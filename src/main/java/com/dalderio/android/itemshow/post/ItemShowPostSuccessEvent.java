/*
 * Wraps a single ItemShow in an immutable object that is passed on as one event.
 */
package com.dalderio.android.itemshow.post;

import com.dalderio.android.itemshow.data.ItemShow;

public class ItemShowPostSuccessEvent {
    public final ItemShow itemShow;

    public ItemShowPostSuccessEvent(ItemShow itemShow) {
        this.itemShow = itemShow;
    }
}
