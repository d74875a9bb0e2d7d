/*
 * Event object with no fields, carrying meaning only through its type.
 */
package com.dalderio.android.message;

public class HideMessageEvent {

    public HideMessageEvent() {
    }

}
