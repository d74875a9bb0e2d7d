/*
 * Contract for adapters that supply a pinned section header: its state for a given first visible
 * row, and its content.
 */
package com.dalderio.android.widget.listindex;

import android.view.View;

@Deprecated
public interface PinnedHeader {
    int PINNED_HEADER_GONE = 0;
    int PINNED_HEADER_VISIBLE = 1;
    int PINNED_HEADER_PUSHED_UP = 2;

    void configurePinnedHeader(View header, int position);

    int getPinnedHeaderState(int position);
}
