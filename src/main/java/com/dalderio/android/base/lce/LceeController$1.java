/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalderio.android.base.lce;

class LceeController$1 {
}
