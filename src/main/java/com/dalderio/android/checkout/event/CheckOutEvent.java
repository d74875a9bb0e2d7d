/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.dalderio.android.checkout.event;

public class CheckOutEvent {
}
