/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalderio.android.data;

public class IContract$ {
}
