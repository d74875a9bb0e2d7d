/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.dalderio.android.common;

public class ImageUtils {
}
