/*
 * Declares a class with no fields or methods.
 */
package com.dalderio.android.base;

public class PermissionsManager {
}
