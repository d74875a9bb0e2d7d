package com.dalderio.android.itemshow.widget;

/**
 * A marker interface.
 */

public interface Unique {
}
