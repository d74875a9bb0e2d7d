package com.dalderio.android.dataobs;

import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;

import java.util.List;

/**
 * The older screens' view of the cart: each mall with its entries, and the entry groups. Told
 * after every refresh; on a failed refresh both lists are null.
 */
public interface ShoppingCart$OnCartChangedListener {
    void onCartChanged(long timestamp, List<Mall> malls, List<Entries> entries);
}
