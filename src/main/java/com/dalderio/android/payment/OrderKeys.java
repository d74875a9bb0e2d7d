/*
 * Declares no constants or methods, so implementing it adds nothing.
 */
package com.dalderio.android.payment;

public interface OrderKeys {
}
