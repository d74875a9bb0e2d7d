/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalderio.android.debug;

class DebugMode$1 {
}
