package com.dalderio.android.share;

/**
 * Callback of share
 */
public interface ShareCallback {
}
