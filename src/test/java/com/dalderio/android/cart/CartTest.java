package com.dalderio.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.item.ViewText;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 39: the cart shows its entries, ticks them for checkout, and deletes one in edit mode. */
@RunWith(BackendTestRunner.class)
public class CartTest {

    @Test
    public void ticksAndDeletesEntries() throws Exception {
        String me = Shopper.signInNew("1001-s", "1002-s:2");

        CartActivity cart = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(cart, "Linen shirt"));
        View root = cart.getWindow().getDecorView();
        // The mall's coupon shows as a discount row.
        Jobs.idleUntil("discount row", () -> ViewText.shows(cart, "10 off orders of 100"));
        // Ticking all entries prices them with the backend's discounts: 2 entries to check out.
        root.findViewById(R.id.select_all).performClick();
        Jobs.idleUntil("checkout count", () -> root.findViewById(R.id.checkout).isEnabled());
        assertEquals(cart.getString(R.string.checkout_with_count, 2), ((TextView) root.findViewById(R.id.checkoutText)).getText().toString());

        // Edit mode: tick everything, delete, finish; the backend's cart is emptied.
        // (ButterKnife's clicks take one tap per looper turn.)
        for (int id : new int[]{R.id.action, R.id.edit_select_all, R.id.delete_select, R.id.action}) {
            root.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Jobs.idleUntil("cart update", () -> CartEndpoints.cartSize(ShopBackend.shared(), me) == 0);
        assertTrue(ShopBackend.shared().log.toString().contains("POST /ios/v1/cart/update"));
    }
}
