/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalderio.android.item;

class SelectedAttrStringBuilder$1 {
}
