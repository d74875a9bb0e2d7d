/*
 * MainActivity.resetTabIcon posts this with the index of the tab that has just become current.
 */
package com.dalderio.android.main;

public class MainActivity$CurrentMainTabChangedEvent {
    public int tabIndex;

    public MainActivity$CurrentMainTabChangedEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
