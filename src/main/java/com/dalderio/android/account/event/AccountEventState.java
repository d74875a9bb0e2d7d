/*
 * Enumerates the outcomes that an account-change event can report for its action.
 */
package com.dalderio.android.account.event;

public enum AccountEventState {
    SUCCESS,
    FAILURE,
    CANCEL
}
