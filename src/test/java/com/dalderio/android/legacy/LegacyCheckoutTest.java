package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.activity.CheckoutActivity;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.fragment.cart.SelectOfferFragment;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(BackendTestRunner.class)
public class LegacyCheckoutTest {

    /** From the legacy cart, the legacy checkout prices the ticked entries, takes the user's address (its add-id-card hint readable) and places the order. */
    @Test
    public void checkoutActivity_placesTheCartsOrder() throws Exception {
        String me = Shopper.signInNew("1002-s");
        // the South Mall ships by one channel only, so the checkout picks it itself
        CheckoutActivity checkout = openCheckout(me, "Silk dress");
        TextView hint = (TextView) checkout.findViewById(R.id.has_id_phtto);
        Screen.assertReadable("add-id-card hint", hint.getCurrentTextColor(), Screen.drawn(hint));
        // The footer's coupon row, at the end of the list, opens the offer picker.
        ListView rows = (ListView) checkout.findViewById(android.R.id.list);
        Jobs.idleUntil("coupon row", () -> {
            rows.scrollListBy(100);
            return checkout.findViewById(R.id.choose_coupon).isShown();
        });
        Jobs.tap(checkout.findViewById(R.id.choose_coupon));
        assertEquals(SelectOfferFragment.class, shadowOf(checkout).getNextStartedActivity().getSerializableExtra("which"));
        Jobs.tap(checkout.findViewById(R.id.checkout));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        Jobs.tap(sheet.findViewById(R.id.payment_option_wechat));

        Jobs.idleUntil("order", () -> OrderEndpoints.lastOrderId(ShopBackend.shared(), me) != null);
        assertEquals("unpaid", OrderEndpoints.orderState(ShopBackend.shared(), OrderEndpoints.lastOrderId(ShopBackend.shared(), me)));
    }

    /**
     * With both ID card photos the hint reads apart from the add-id-card one. Where the mall ships by several channels,
     * the header's logistics row opens the chooser and its choice is shown and priced.
     */
    @Test
    public void checkoutActivity_takesTheChosenLogistics() throws Exception {
        String me = Shopper.signInNew("1001-s");
        // an address with both ID card photos, which the checkout picks over openCheckout's
        CheckoutEndpoints.putIdCardPhotos(ShopBackend.shared(), CheckoutEndpoints.addAddress(ShopBackend.shared(), me, "Ada", "2 Bund Road"));
        CheckoutActivity checkout = openCheckout(me, "Linen shirt");
        TextView hint = (TextView) checkout.findViewById(R.id.has_id_phtto);
        Screen.assertReadable("id-card-received hint", hint.getCurrentTextColor(), Screen.drawn(hint));
        int missing = ((BitmapDrawable) checkout.getResources().getDrawable(R.drawable.ic_balloon_id_card)).getBitmap().getPixel(0, 0);
        assertNotEquals("the received hint looks like the add-id-card one", missing, Screen.drawn(hint));
        Jobs.tap(checkout.findViewById(R.id.choose_logisteics));
        Intent choose = shadowOf(checkout).getNextStartedActivity();
        FragmentActivity chooser = Jobs.start(FragmentActivity.class, choose);
        ListView list = (ListView) chooser.findViewById(android.R.id.list);
        // the weight row, Standard, Express
        Jobs.idleUntil("providers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.setItemChecked(2, true);
        shadowOf(chooser).clickMenuItem(R.id.menu_add);
        TextView total = (TextView) checkout.findViewById(R.id.total_price);
        String before = total.getText().toString();
        shadowOf(checkout).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("Express", ((TextView) checkout.findViewById(R.id.logistic_text)).getText().toString());
        // the order is priced again with the Express fee
        Jobs.idleUntil("re-priced", () -> !before.equals(total.getText().toString()));
    }

    /** Gives the user an address, ticks the whole legacy cart and opens the checkout from it, once it shows the address. */
    static CheckoutActivity openCheckout(String user, String title) throws Exception {
        CheckoutEndpoints.addAddress(ShopBackend.shared(), user, "Ada", "1 Century Avenue");
        CartActivity cart = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(cart, title));
        Jobs.tap(cart.findViewById(R.id.select_all));
        // (ButterKnife's clicks take one tap per looper turn.)
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(cart.findViewById(R.id.checkout));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity checkout = Jobs.start(CheckoutActivity.class, next);
        Jobs.idleUntil("address", () -> ViewText.shows(checkout, "Ada  13900000000"));
        return checkout;
    }
}
