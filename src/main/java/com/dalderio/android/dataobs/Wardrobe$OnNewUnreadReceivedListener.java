package com.dalderio.android.dataobs;

/**
 * Told of the wardrobe's unread show messages: their count and the avatar of the newest sender,
 * and that they were read.
 */
public interface Wardrobe$OnNewUnreadReceivedListener {
    void onUnreadUpdated(int count, String avatarUrl);

    void onUnreadRefreshed();
}
