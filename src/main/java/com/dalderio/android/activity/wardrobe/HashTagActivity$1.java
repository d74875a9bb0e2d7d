/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalderio.android.activity.wardrobe;

class HashTagActivity$1 {
}
