package com.dalderio.android.share;

/**
 * Callback of share
 */
public interface ShareCallback {
    /**
     * The share panel's choice: the platform and what to share (image and link are urls).
     */
    void share(SharePlatform platform, String title, String content, String image, String link);
}
