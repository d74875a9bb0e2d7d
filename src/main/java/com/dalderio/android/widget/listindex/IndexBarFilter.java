/*
 * Callback receiving the touch position, row index and title picked on an index bar.
 */
package com.dalderio.android.widget.listindex;

@Deprecated
public interface IndexBarFilter {
    void onIndexSelected(float position, int index, String s);
}
