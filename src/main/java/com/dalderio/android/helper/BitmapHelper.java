/*
 * Holds no members; the private constructor keeps it from being instantiated.
 */
package com.dalderio.android.helper;

public final class BitmapHelper {
    private BitmapHelper(){}
}
