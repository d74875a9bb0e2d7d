/*
 * Enumerates the three account operations that an account-change event can report.
 */
package com.dalderio.android.account.event;

public enum AccountAction {
    SIGN_IN,
    SIGN_OUT,
    SIGN_UP
}
