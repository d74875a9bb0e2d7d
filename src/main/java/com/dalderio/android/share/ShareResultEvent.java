/*
 * Carries the outcome of one share: whether it succeeded, a message, and the target and platform
 * involved, all held in public, mutable fields.
 */
package com.dalderio.android.share;

public class ShareResultEvent {

    public boolean shareSuccess;
    public String shareMessage;
    public ShareTarget shareTarget;
    public SharePlatform sharePlatform;

    public ShareResultEvent(boolean shareSuccess, String shareMessage, ShareTarget shareTarget, SharePlatform sharePlatform) {
        this.shareSuccess = shareSuccess;
        this.shareMessage = shareMessage;
        this.shareTarget = shareTarget;
        this.sharePlatform = sharePlatform;
    }
}
