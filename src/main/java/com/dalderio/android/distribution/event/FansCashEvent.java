/*
 * Holds one integer cash amount, set once when the event is built.
 */
package com.dalderio.android.distribution.event;

public class FansCashEvent {

    public FansCashEvent(int cash) {
        this.amount = cash;
    }

    public int amount;

}
