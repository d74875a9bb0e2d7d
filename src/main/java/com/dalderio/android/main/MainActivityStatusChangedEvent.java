/*
 * MainActivity posts this with false on resume and with true when pausing while isLeavingApp
 * holds.
 */
package com.dalderio.android.main;

public class MainActivityStatusChangedEvent {
    public boolean leavingApp;

    public MainActivityStatusChangedEvent(boolean leavingApp) {
        this.leavingApp = leavingApp;
    }
}
