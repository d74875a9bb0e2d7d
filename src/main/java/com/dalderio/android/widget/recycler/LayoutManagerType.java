/*
 * The four layout manager kinds: linear, grid, staggered and unknown.
 */
package com.dalderio.android.widget.recycler;

public enum LayoutManagerType {
    LINEAR, GRID, STAGGERED, UNKNOWN
}
