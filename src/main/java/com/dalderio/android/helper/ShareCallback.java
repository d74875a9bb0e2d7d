package com.dalderio.android.helper;

/**
 * Receives the older share panel's choice: the platform and what to share.
 */
public interface ShareCallback {
    /**
     * @param image url of the image to share
     * @param link  url of the shared page
     */
    void share(SharePlatform platform, String title, String content, String image, String link);
}
