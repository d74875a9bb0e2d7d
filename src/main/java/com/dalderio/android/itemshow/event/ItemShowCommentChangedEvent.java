/*
 * Describes a change to an item show comment as an action, the Comment involved and an
 * accompanying text. The constructor is private, and only the ofAdd and ofDelete factories call
 * it, so no code shown here builds a Modify event.
 */
package com.dalderio.android.itemshow.event;

import com.dalderio.android.itemshow.data.Comment;

public class ItemShowCommentChangedEvent {
    public ItemShowCommentChangedEvent$Action action;
    public Comment comment;
    public String text;

    private ItemShowCommentChangedEvent(ItemShowCommentChangedEvent$Action action, Comment comment, String text) {
        this.action = action;
        this.comment = comment;
        this.text = text;
    }

    public static ItemShowCommentChangedEvent ofAdd(Comment comment, String text) {
        return new ItemShowCommentChangedEvent(ItemShowCommentChangedEvent$Action.Add, comment, text);
    }

    public static ItemShowCommentChangedEvent ofDelete(Comment comment, String text) {
        return new ItemShowCommentChangedEvent(ItemShowCommentChangedEvent$Action.Delete, comment, text);
    }

    /**
     * Calls equals on the constant rather than on the field, so a null action gives false instead
     * of throwing.
     */
    public boolean isAdd() {
        return ItemShowCommentChangedEvent$Action.Add.equals(action);
    }

    public boolean isDelete() {
        return ItemShowCommentChangedEvent$Action.Delete.equals(action);
    }
}
