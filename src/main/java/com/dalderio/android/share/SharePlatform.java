/*
 * Destinations a share can go to. These values travel with share results and are reported to the
 * server.
 */
package com.dalderio.android.share;

public enum SharePlatform {
    wechat_qr_code,
    wechat_moments_qr_code,
    /**
     * 微信好友
     */
    wechat,
    wechat_moments,
    /**
     * 手Q
     */
    qq,
    /**
     * 手Qzone
     */
    qzone,
    /**
     * 微博
     */
    weibo,
    others
}
