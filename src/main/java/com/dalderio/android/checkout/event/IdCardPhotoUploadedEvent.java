/*
 * Holds one Address in a public field, set by the constructor and open to reassignment.
 */
package com.dalderio.android.checkout.event;

import com.dalderio.android.address.data.Address;

public class IdCardPhotoUploadedEvent {
    public Address address;

    public IdCardPhotoUploadedEvent(Address addr) {
        address = addr;
    }
}
