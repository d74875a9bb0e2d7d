/*
 * Method-less marker interface that only inherits getContext from BaseDisplay.
 */
package com.dalderio.android.base;

public interface SwipeRefreshLayoutDisplay extends BaseDisplay {
}
