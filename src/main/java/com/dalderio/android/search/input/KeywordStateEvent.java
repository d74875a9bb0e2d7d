/*
 * Declares an empty class with no fields or methods.
 */
package com.dalderio.android.search.input;

public class KeywordStateEvent {
}
