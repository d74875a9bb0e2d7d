/*
 * An empty final class with no fields or methods.
 */
package com.dalderio.android.dataobs;

@SuppressWarnings("unused")
public final class UserProfile {
}
