package com.dalderio.android.helper;

/**
 * name() returns these lower-case constant names exactly as written.
 */
public enum Express {
    ups,
    ems,
    fedex,
    usps,
    shunfeng,
    tiantian,
    yuantong,
    shentong,
    yunda;
}
