package com.dalderio.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.ItemDetailTest;
import com.dalderio.android.item.SkuPanelActivity;
import com.dalderio.android.item.ViewText;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The cart shows its entries, ticks them for checkout, deletes one in edit mode, and changes a spec there. */
@RunWith(BackendTestRunner.class)
public class CartTest {

    @Test
    public void ticksAndDeletesEntries() throws Exception {
        // The shirt is the newest entry, so its mall and coupon lead the list.
        String me = Shopper.signInNew("1002-s:2", "1001-s");

        CartActivity cart = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(cart, "Linen shirt"));
        View root = cart.getWindow().getDecorView();
        // The toolbar is on top and holds the title and Edit; the legacy cart's price summary isn't shown.
        Rect bar = rect(root.findViewById(R.id.toolbar));
        assertEquals(0, bar.top);
        assertTrue("title and Edit in the toolbar", bar.contains(rect(root.findViewById(R.id.title)))
                && bar.contains(rect(root.findViewById(R.id.action))));
        assertNull(root.findViewById(R.id.price_summary));
        // The mall's coupon shows as a discount row, below the shirt: the user scrolls down to it.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) root.findViewById(android.R.id.list);
        Jobs.idleUntil("discount row", () -> {
            list.scrollBy(0, 40);
            return ViewText.shows(cart, "10 off orders of 100");
        });
        // Ticking all entries prices them with the backend's discounts: 2 entries to check out.
        Jobs.tap(root.findViewById(R.id.select_all));
        Jobs.idleUntil("checkout count", () -> root.findViewById(R.id.checkout).isEnabled());
        assertEquals(cart.getString(R.string.checkout_with_count, 2), ((TextView) root.findViewById(R.id.checkoutText)).getText().toString());

        // Edit mode: tick everything, delete, finish; the backend's cart is emptied.
        // (ButterKnife's clicks take one tap per looper turn.)
        for (int id : new int[]{R.id.action, R.id.edit_select_all, R.id.delete_select, R.id.action}) {
            Jobs.tap(root.findViewById(id));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Jobs.idleUntil("cart update", () -> CartEndpoints.cartSize(ShopBackend.shared(), me) == 0);
        assertTrue(ShopBackend.shared().log.toString().contains("POST /ios/v1/cart/update"));
    }

    @Test
    public void changesTheSpecOfTheRowsItem() throws Exception {
        String me = Shopper.signInNew("1002-s");
        // The shirt's spec panel was the last one shown before the cart.
        ItemDetailActivity shirt = ItemDetailTest.openItem("1001");
        Jobs.tap(shirt.findViewById(R.id.add_to_cart));
        Jobs.start(SkuPanelActivity.class, shadowOf(shirt).getNextStartedActivity()).finish();

        CartActivity cart = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(cart, "Silk dress"));
        View root = cart.getWindow().getDecorView();
        Jobs.tap(root.findViewById(R.id.action));
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(root.findViewById(R.id.attrs));
        SkuPanelActivity panel = Jobs.start(SkuPanelActivity.class, shadowOf(cart).getNextStartedActivity());
        // The panel shows the dress's colours and sizes; blue in L replaces red in S. Blue comes in L only, so the
        // size S is unticked first, as a user would.
        Jobs.idleUntil("dress specs", () -> ItemDetailTest.label(root(panel), "blue") != null);
        Jobs.tap(ItemDetailTest.label(root(panel), "S"));
        Jobs.tap(ItemDetailTest.label(root(panel), "blue"));
        Jobs.tap(ItemDetailTest.label(root(panel), "L"));
        Jobs.tap(panel.findViewById(R.id.add_to_cart));
        Jobs.idleUntil("panel closes", panel::isFinishing);
        Jobs.tap(root.findViewById(R.id.action));
        Jobs.idleUntil("cart update", () -> CartEndpoints.cartQuantity(ShopBackend.shared(), me, "1002-l") == 1);
        assertEquals(1, CartEndpoints.cartSize(ShopBackend.shared(), me));
    }

    @Test
    public void backArrowLeavesTheCart() throws Exception {
        Shopper.signInNew("1002-s");
        CartActivity cart = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(cart, "Silk dress"));
        Jobs.tap(cart.findViewById(R.id.back));
        assertTrue("the back arrow left the user in the cart", cart.isFinishing());
    }

    /** Where the view shows on the screen. */
    public static Rect rect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    private static View root(SkuPanelActivity panel) {
        return panel.getWindow().getDecorView();
    }
}
