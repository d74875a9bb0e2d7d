package com.dalderio.android.helper;

/**
 * Share targets of the older share panel.
 */
public enum SharePlatform {
    /** a WeChat friend */
    wechat,
    /** WeChat moments */
    moments,
    qq,
    qzone,
    weibo
}
