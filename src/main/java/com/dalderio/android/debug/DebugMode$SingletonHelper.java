/*
 * Holds one DebugMode, built when this class is initialized; it cannot be instantiated.
 */
package com.dalderio.android.debug;

class DebugMode$SingletonHelper {
    private static final DebugMode INSTANCE = new DebugMode();

    private DebugMode$SingletonHelper() {
    }
}
