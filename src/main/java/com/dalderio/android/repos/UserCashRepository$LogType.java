/*
 * Log type passed to the cash-log request and echoed back to callbacks.
 */
package com.dalderio.android.repos;

public enum UserCashRepository$LogType {
    rewarded,
    all;
}
