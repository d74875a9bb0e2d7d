/*
 * Event holding a tapped tab's position; it is built only through fromPosition, which sets type to
 * 1.
 */
package com.dalderio.android.main;

public class OnMainTabTapedEvent {

    public int position;
    private int type;

    private OnMainTabTapedEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public static OnMainTabTapedEvent fromPosition(int position) {
        return new OnMainTabTapedEvent(position, 1);
    }
}
