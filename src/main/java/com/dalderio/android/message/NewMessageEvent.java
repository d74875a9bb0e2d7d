package com.dalderio.android.message;

import com.dalderio.android.message.data.UnreadCount;

/**
 * Posted (sticky) by MessageManager with the unread counts the server reported.
 */
public class NewMessageEvent {
    /** Unread item-show messages (comments, replies and likes). */
    public final int count;
    /** Unread replies and comments on item shows; the same number as {@link #count}. */
    public final int replyCount;
    /** Unread logistic notices. */
    public final int noticeCount;
    /** Unread fans-group (distribution) messages. */
    public final int messageCount;
    /** Avatar of the latest item-show message's sender, or null. */
    public final String avatarUrl;
    public final boolean hasNew;

    public NewMessageEvent(UnreadCount unread) {
        this.count = unread == null ? 0 : unread.itemshow;
        this.replyCount = this.count;
        this.noticeCount = unread == null ? 0 : unread.logistic;
        this.messageCount = unread == null ? 0 : unread.distribution;
        this.avatarUrl = unread == null ? null : unread.itemshowAvatar;
        this.hasNew = unread != null && unread.hasNew;
    }

    public int getTotal() {
        return count + noticeCount + messageCount;
    }
}
