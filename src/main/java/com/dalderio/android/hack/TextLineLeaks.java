package com.dalderio.android.hack;

import java.lang.reflect.Field;

/**
 * android.text.TextLine caches a few instances in a static array, and a cached instance keeps the
 * last spanned text it drew (and the spans' views). Clearing the cache drops them.
 */
public final class TextLineLeaks {

    private TextLineLeaks() {
    }

    public static void clear() {
        try {
            Class<?> textLine = Class.forName("android.text.TextLine");
            Field cached = textLine.getDeclaredField("sCached");
            cached.setAccessible(true);
            Object array = cached.get(null);
            if (array instanceof Object[]) {
                Object[] lines = (Object[]) array;
                synchronized (lines) {
                    for (int i = 0; i < lines.length; i++) {
                        lines[i] = null;
                    }
                }
            }
        } catch (Throwable ignored) {
            // field differs on this platform
        }
    }
}
