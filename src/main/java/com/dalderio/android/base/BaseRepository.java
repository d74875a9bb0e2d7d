/*
 * Method-less marker bounding the repository type that presenters may hold.
 */
package com.dalderio.android.base;

public interface BaseRepository {
}
