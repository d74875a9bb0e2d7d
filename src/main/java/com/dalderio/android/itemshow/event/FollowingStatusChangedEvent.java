/*
 * Holds a following flag and a message string, both public fields filled by the constructor.
 */
package com.dalderio.android.itemshow.event;

public class FollowingStatusChangedEvent {
    public boolean following;
    public String message;

    public FollowingStatusChangedEvent(boolean following, String message) {
        this.following = following;
        this.message = message;
    }
}
