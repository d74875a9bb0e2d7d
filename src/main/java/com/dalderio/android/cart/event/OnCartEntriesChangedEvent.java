package com.dalderio.android.cart.event;

/**
 * Posted when the checked cart entries change. discountCode is the JSON of the checked entries per
 * mall (see CartAdapter.createEntriesChangedEvent); it is sent to the server to price the cart
 * discounts. An event with an empty discountCode asks for nothing.
 */
public class OnCartEntriesChangedEvent {

    public int entryCount;
    public String discountCode;
    public boolean allChecked;

    public OnCartEntriesChangedEvent(int entryCount, String discountCode, boolean allChecked) {
        this.entryCount = entryCount;
        this.discountCode = discountCode;
        this.allChecked = allChecked;
    }

}
