/*
 * Callback for a tap anywhere on the comment layout.
 */
package com.dalderio.android.itemshow.widget;

public interface WardrobeCommentLayout$OnLayoutClickListener {
    void onLayoutClick(WardrobeCommentLayout layout);
}
