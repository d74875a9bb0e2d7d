package com.dalderio.android.favors;

/**
 * Annotation with no elements and no declared retention, so Java's default CLASS retention
 * applies.
 */
public @interface FavActionMode$Mode {
}
