/*
 * Names the three kinds of change a comment event can describe.
 */
package com.dalderio.android.itemshow.event;

public enum ItemShowCommentChangedEvent$Action {
    Delete,
    Add,
    Modify
}
