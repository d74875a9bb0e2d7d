/*
 * Method-less marker type that both base presenter classes implement.
 */
package com.dalderio.android.base;

public interface BasePresenter<D extends BaseDisplay, R extends BaseRepository> {
}
