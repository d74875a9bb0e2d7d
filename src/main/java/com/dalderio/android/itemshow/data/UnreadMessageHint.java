/*
 * An empty class that declares no fields or methods of its own.
 */
package com.dalderio.android.itemshow.data;

public class UnreadMessageHint {
}
