package com.dalderio.android.helper;

/**
 * Told how a contacts upload ended: 0 uploaded, 1 failed, 2 no contacts could be read (the
 * contacts permission is missing or the book is empty).
 */
public interface ContactHelper$OnContactUploadListener {
    void onUploadResult(int stat);
}
