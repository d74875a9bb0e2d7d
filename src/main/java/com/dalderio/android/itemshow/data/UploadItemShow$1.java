/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalderio.android.itemshow.data;

class UploadItemShow$1 {}
