/*
 * Event type with no fields; subscribers react to its class alone.
 */
package com.dalderio.android.address;

public class AddressDeleteEvent {
}
