/*
 * MainActivity stores tabIndex from this event and switches to that tab on its next onResume.
 */
package com.dalderio.android.main;

public class MainActivity$ReceiveTabChangedEvent {
    public int tabIndex;

    public MainActivity$ReceiveTabChangedEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
