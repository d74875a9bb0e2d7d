/*
 * Carries the address the user picked, or null when none was chosen.
 */
package com.dalderio.android.address;

import android.support.annotation.Nullable;

import com.dalderio.android.address.data.Address;

public class AddressSelectedEvent {
	public Address address;

	public AddressSelectedEvent(@Nullable Address address) {
		this.address = address;
	}
}
