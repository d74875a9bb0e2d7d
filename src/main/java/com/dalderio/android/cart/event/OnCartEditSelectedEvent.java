/*
 * Carries the position of a cart entry as a public field that is set at construction.
 */
package com.dalderio.android.cart.event;

public class OnCartEditSelectedEvent {

    public int position;

    public OnCartEditSelectedEvent(int position) {
        this.position = position;
    }
}
