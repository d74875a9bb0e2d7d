/*
 * Lists the call targets a page may name, matched exactly by constant name.
 */
package com.dalderio.android.web;

enum DispatchTarget {
    logout,
    login,
    pay,
    share,
    payment_callback,
    coin
}
