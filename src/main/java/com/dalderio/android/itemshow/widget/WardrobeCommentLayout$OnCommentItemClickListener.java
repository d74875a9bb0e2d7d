/*
 * Callbacks for tap and long press on one comment row, given the layout, the row view and its
 * Comment.
 */
package com.dalderio.android.itemshow.widget;

import android.view.View;

import com.dalderio.android.itemshow.data.Comment;

public interface WardrobeCommentLayout$OnCommentItemClickListener {
    void onItemClick(WardrobeCommentLayout parent, View view, Comment comment);
    void onItemLongClick(WardrobeCommentLayout parent, View view, Comment comment);
}
