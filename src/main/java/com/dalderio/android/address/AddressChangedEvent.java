/*
 * Carries an action string and the affected Address to event subscribers.
 */
package com.dalderio.android.address;

import com.dalderio.android.address.data.Address;

public class AddressChangedEvent {

    public String action;
    public Address address;

    public AddressChangedEvent(String action, Address address) {
        this.action = action;
        this.address = address;
    }
}
