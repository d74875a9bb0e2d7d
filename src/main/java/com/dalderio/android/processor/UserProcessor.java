/*
 * Holds the log tag shared with the nested user-profile processor.
 */
package com.dalderio.android.processor;

public class UserProcessor {
    public static final String TAG = UserProcessor.class.getSimpleName();
}
