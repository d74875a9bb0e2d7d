/*
 * Callback from the cart adapter carrying the selected price total and whether everything counts
 * as selected.
 */
package com.dalderio.android.fragment.cart;

public interface CartFragment$AfterAllChecked {
    void onSelectionChanged(int price, boolean all);
}
