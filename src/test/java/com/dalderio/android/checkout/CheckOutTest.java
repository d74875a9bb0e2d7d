/*
 * Drives checkout from a cart of ticked entries against the test backend, and checks the total
 * price text after each choice. The choices are a delivery channel, a coupon picked in its own
 * screen, and the wallet's cash. The tests also check the channel recorded on the placed order and
 * the cash the order used. One test builds a channel group view directly, with no screen, to check
 * which row ends up checked.
 */
package com.dalderio.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.cart.CartActivity;
import com.dalderio.android.cart.CartTest;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.checkout.widget.ChannelGroupView;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.WalletEndpoints;
import com.dalderio.android.coupon.SelectCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Checking out the ticked cart entries: address, shipping, coupon, cash and price from the backend. */
@RunWith(BackendTestRunner.class)
public class CheckOutTest {

    /**
     * Signs in a new user with an address (with the ID card's number and photos, which some channels need) and these
     * cart entries, ticks them all and opens the checkout.
     */
    static CheckOutV38Activity openCheckout(String... entries) throws Exception {
        return openCheckout(0, entries);
    }

    /** As openCheckout, for a user with this much cash in the wallet. */
    static CheckOutV38Activity openCheckout(int cash, String... entries) throws Exception {
        String me = Shopper.signInNew(entries);
        // With zero or negative cash the wallet is left untouched.
        if (cash > 0) {
            WalletEndpoints.giveCash(ShopBackend.shared(), Shopper.phone, cash, "Reward");
        }
        // The id returned by addAddress is the one the photos are attached to.
        CheckoutEndpoints.putIdCardPhotos(ShopBackend.shared(), CheckoutEndpoints.addAddress(ShopBackend.shared(), me, "Cleo", "7 Harbour Road"));
        CartActivity cart = Jobs.start(CartActivity.class);
        View root = cart.getWindow().getDecorView();
        Jobs.idleUntil("cart entries", () -> ViewText.shows(cart, "Linen shirt"));
        Jobs.tap(root.findViewById(R.id.select_all));
        Jobs.idleUntil("checkout enabled", () -> root.findViewById(R.id.checkout).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(root.findViewById(R.id.checkout));
        // The tap only records the intent, so the checkout is started from the same intent the
        // cart built.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckOutV38Activity.class.getName(), next.getComponent().getClassName());
        CheckOutV38Activity checkout = Jobs.start(CheckOutV38Activity.class, next);
        // Both the address and a non-empty total must show before the tests read the price.
        Jobs.idleUntil("address and price", () -> ViewText.shows(checkout, "7 Harbour Road")
                && checkout.mTotalPrice.getText().length() > 0);
        return checkout;
    }

    @Test
    public void expressChannelAddsItsFeeAndGoesWithTheOrder() throws Exception {
        CheckOutV38Activity checkout = openCheckout("1001-s:2");
        // Scrolling to the last position gives the rows at the list's end, such as the channel
        // rows, views to find, since RecyclerView creates views only for rows in view.
        checkout.mList.scrollToPosition(checkout.mList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = ViewText.find(checkout.getWindow().getDecorView(), "Express");
        // Climbs from the text view to its channel row, which is the view that takes the tap.
        while (!(row instanceof com.dalderio.android.checkout.widget.ChannelGroupView.ChannelRowView)) {
            row = (View) row.getParent();
        }
        Jobs.tap(row);
        // Two shirts of 120, the mall's shipping of 10 and Express's fee of 25.
        Jobs.idleUntil("price with Express", () -> checkout.getString(R.string.price_format, 275).equals(checkout.mTotalPrice.getText().toString()));
        // The user id is read before the order is placed so that the backend lookup finds this
        // user's last order.
        String me = com.dalderio.android.account.AccountManager.getUserId(null);
        Jobs.tap(checkout.findViewById(R.id.checkout));
        // The wait polls the backend until this user has an order.
        Jobs.idleUntil("order", () -> com.dalderio.backend.OrderEndpoints.lastOrderId(ShopBackend.shared(), me) != null);
        assertEquals("Express", com.dalderio.backend.OrderEndpoints.orderChannel(ShopBackend.shared(),
                com.dalderio.backend.OrderEndpoints.lastOrderId(ShopBackend.shared(), me)));
    }

    /** A mall whose later channel is the official direct mail, with an earlier one chosen, keeps one row checked. */
    @Test
    public void directMailRowTakesTheChoiceFromTheEarlierRow() throws Exception {
        // The mall is built by hand, with no backend: two channels keyed by their names, the
        // second being the direct-mail one, and the first marked as selected.
        com.dalderio.android.checkout.data.CheckOutMallV44 mall = new com.dalderio.android.checkout.data.CheckOutMallV44();
        mall.channelList = new java.util.ArrayList<>();
        for (String name : new String[] {"Standard", "官网直邮"}) {
            com.dalderio.android.checkout.data.LogisticChannelV44 channel = new com.dalderio.android.checkout.data.LogisticChannelV44();
            channel.key = channel.name = name;
            channel.featureList = new java.util.ArrayList<>();
            mall.channelList.add(channel);
        }
        mall.selectedChannel = "Standard";
        ChannelGroupView group = new ChannelGroupView(org.robolectric.RuntimeEnvironment.getApplication());
        group.populateChannels(mall);
        // The expected result moves the check to the direct-mail row at index 1 and leaves the
        // earlier row unchecked.
        assertFalse(((ChannelGroupView.ChannelRowView) group.getChildAt(0)).isChecked());
        assertTrue(((ChannelGroupView.ChannelRowView) group.getChildAt(1)).isChecked());
    }

    @Test
    public void pricesTheEntriesWithTheChosenCoupon() throws Exception {
        CheckOutV38Activity checkout = openCheckout("1001-s:2");
        // Two shirts of 120 and the mall's shipping of 10.
        assertEquals(checkout.getString(R.string.price_format, 250), checkout.mTotalPrice.getText().toString());
        // The coupon is added after the checkout has opened; the picker, which is started later,
        // is expected to list it.
        WalletEndpoints.giveCoupon(ShopBackend.shared(), Shopper.phone, 20, 100, "20 off over 100", "2099-12-31");

        checkout.mList.scrollToPosition(checkout.mList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View couponRow = ViewText.find(checkout.getWindow().getDecorView(), checkout.getString(R.string.tip_no_coupon));
        // The coupon row is the first ancestor tagged with a JSONObject, so the climb stops there.
        while (!(couponRow.getTag() instanceof org.json.JSONObject)) {
            couponRow = (View) couponRow.getParent();
        }
        Jobs.tap(couponRow);
        // The checkout asks for a result, so its intent comes from the for-result record.
        Intent pick = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(SelectCouponActivity.class.getName(), pick.getComponent().getClassName());
        SelectCouponActivity coupons = Jobs.start(SelectCouponActivity.class, pick);
        Jobs.idleUntil("coupons", () -> ViewText.shows(coupons, "20 off over 100"));
        // The picker's toolbar is on top, and its list takes the rest of the screen below it.
        android.graphics.Rect bar = CartTest.rect(coupons.findViewById(R.id.toolbar));
        assertEquals(0, bar.top);
        assertEquals(bar.bottom, CartTest.rect(coupons.findViewById(R.id.content_list)).top);
        View coupon = ViewText.find(coupons.getWindow().getDecorView(), "20 off over 100");
        // Climbs to the list item, the direct child of the RecyclerView, whose item_container
        // takes the tap.
        while (!(coupon.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            coupon = (View) coupon.getParent();
        }
        Jobs.tap(coupon.findViewById(R.id.item_container));
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(coupons.findViewById(R.id.menu_ok));
        Jobs.idleUntil("coupon chosen", coupons::isFinishing);

        // Robolectric does not return a finished screen's result on its own, so the picker's code
        // and intent are handed to the checkout here.
        shadowOf(checkout).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 250 less the coupon's 20 gives 230.
        Jobs.idleUntil("price with coupon", () -> checkout.getString(R.string.price_format, 230).equals(checkout.mTotalPrice.getText().toString()));
    }

    @Test
    public void usesTheUsersCashForTheOrder() throws Exception {
        CheckOutV38Activity checkout = openCheckout(15, "1001-s:2");
        String me = AccountManager.getUserId(null);
        checkout.mList.scrollToPosition(checkout.mList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning cash on prices the checkout with the user's 15.
        Jobs.tap(Screen.first(checkout.mList, SwitchCompat.class));
        // 250 less the 15 in cash gives 235.
        Jobs.idleUntil("price with cash", () -> checkout.getString(R.string.price_format, 235).equals(checkout.mTotalPrice.getText().toString()));
        // The arrow opens the price detail over the list, and closes it again.
        Jobs.tap(checkout.findViewById(R.id.show_detail));
        assertTrue("price detail shown", checkout.findViewById(R.id.popup).isShown());
        Jobs.tap(checkout.findViewById(R.id.show_detail));
        Jobs.tap(checkout.findViewById(R.id.checkout));
        Jobs.idleUntil("order", () -> OrderEndpoints.lastOrderId(ShopBackend.shared(), me) != null);
        // The delta of 0 asks for an exact match with the cash recorded on the order.
        assertEquals(15, OrderEndpoints.orderCash(ShopBackend.shared(), OrderEndpoints.lastOrderId(ShopBackend.shared(), me)), 0);
    }
}
