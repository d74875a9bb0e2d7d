package com.dalderio.android.cart;

import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

/** A fresh user for the cart, checkout and payment tests, so each starts from its own empty cart. */
public final class Shopper {
    private static int count;
    /** The phone of the last user made here. */
    public static String phone;

    private Shopper() {
    }

    /**
     * Registers a new user with these specs ("1001-s:2", quantity 1 when left out) in the cart, signs in as that user
     * through the app, and returns the backend's user id. Each entry is put in a few ms after the one before, so the
     * last one named is the newest, and the cart lists its mall first.
     */
    public static String signInNew(String... cart) throws Exception {
        phone = String.format("137%08d", (System.nanoTime() / 1000 + count++) % 100_000_000L);
        AccountEndpoints.addUser(phone, "secret9");
        String id = CartEndpoints.userIdOf(ShopBackend.shared(), phone);
        for (String entry : cart) {
            String[] parts = entry.split(":");
            CartEndpoints.putInCart(ShopBackend.shared(), id, parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
            Thread.sleep(2);
        }
        Jobs.signIn(phone, "secret9");
        Jobs.idleUntil("sign-in", () -> id.equals(AccountManager.getUserId(null)));
        // Signing in loads the user's cart; screens opened after that start from it.
        Jobs.idleUntil("cart loaded", () -> ShoppingCart.getInstance().getCart() != null);
        return id;
    }
}
