/*
 * Empty class with no fields or methods; nothing here holds data.
 */
package com.dalderio.android.camera.utils;

public class PhotoExtra {
}
