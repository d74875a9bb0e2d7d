/*
 * Event posted on the EventBus by the discount unlock badge; it carries the mall name and a string
 * naming where it came from.
 */
package com.dalderio.android.cart.event;

public class UnLockEvent {

    public String mallName;
    public String from;

    public UnLockEvent(String mallName, String from) {
        this.mallName = mallName;
        this.from = from;
    }

}
