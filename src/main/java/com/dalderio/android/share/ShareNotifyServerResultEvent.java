package com.dalderio.android.share;

/**
 * Posted once the server has recorded a share (GET /share/{type}/{id}/shared).
 */
public class ShareNotifyServerResultEvent {
    public boolean success;
    public ShareTarget target;
    public SharePlatform platform;

    public ShareNotifyServerResultEvent(boolean success, ShareTarget target, SharePlatform platform) {
        this.success = success;
        this.target = target;
        this.platform = platform;
    }
}
