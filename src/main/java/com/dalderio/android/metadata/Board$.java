/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.dalderio.android.metadata;

public class Board$ {
}
