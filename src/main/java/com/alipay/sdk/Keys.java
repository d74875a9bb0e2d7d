package com.alipay.sdk;

/**
 * Final and declares no members, so it can be neither extended nor used.
 */
public final class Keys {
}
