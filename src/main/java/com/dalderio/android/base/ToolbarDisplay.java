/*
 * Method-less marker interface inheriting everything from LoadingContentErrorDisplay.
 */
package com.dalderio.android.base;

public interface ToolbarDisplay extends LoadingContentErrorDisplay {
}
