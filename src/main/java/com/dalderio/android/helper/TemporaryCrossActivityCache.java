/*
 * A process-wide static map for handing objects between activities; take passes a value on once by
 * removing it.
 */
package com.dalderio.android.helper;

import java.util.HashMap;

public final class TemporaryCrossActivityCache {
    @SuppressWarnings("unchecked")
    protected static final HashMap<Object, Object> cache = new HashMap(5);

    public static <T> void put(Object key, T value) {
        cache.put(key, value);
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException at the
     * caller.
     */
    public static <T> T take(Object key) {
        return cache.containsKey(key) ? (T) cache.remove(key) : null;
    }

    public static boolean contains(Object key) {
        return cache.containsKey(key);
    }

    public static boolean remove(Object key) {
        return cache.remove(key) != null;
    }
}
