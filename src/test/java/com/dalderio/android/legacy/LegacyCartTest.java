package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.activity.CheckoutActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(BackendTestRunner.class)
public class LegacyCartTest {

    /** The legacy cart lists the user's entries; in edit mode one more of an entry is saved to the backend's cart. */
    @Test
    public void cartActivity_listsCartAndSavesEditedQuantity() throws Exception {
        String me = Shopper.signInNew("1001-s");
        CartActivity activity = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(activity, "Linen shirt"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // the mall's header shows its name and its rule text; it and its row start unticked
        assertEquals("North Mall", ((TextView) list.getChildAt(0).findViewById(R.id.provided_by)).getText().toString());
        assertEquals("Shipping 10 per order", ((TextView) list.getChildAt(0).findViewById(R.id.saving_desc)).getText().toString());
        CheckBox mallBox = (CheckBox) list.getChildAt(0).findViewById(android.R.id.checkbox);
        assertFalse("mall ticked before a tap", mallBox.isChecked());
        assertFalse("row ticked before a tap", ((CheckBox) list.getChildAt(1).findViewById(android.R.id.checkbox)).isChecked());
        // a finger on the mall's name ticks its row and puts its sum in the footer; a second one clears them
        TextView total = (TextView) activity.findViewById(R.id.total_price);
        Screen.tapAt(activity, list.getChildAt(0).findViewById(R.id.provided_by), 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list clicks its row after the press shows
        assertEquals("after a finger on the mall's name", Arrays.asList(true, true), ticks(list));
        assertEquals(activity.getString(R.string.edit_cart_adapter_text, 120), total.getText().toString());
        Screen.tapAt(activity, list.getChildAt(0).findViewById(R.id.provided_by), 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list clicks its row after the press shows
        assertEquals("after a second finger on it", Arrays.asList(false, false), ticks(list));
        assertEquals(activity.getString(R.string.edit_cart_adapter_text, 0), total.getText().toString());
        // one tap on the header ticks its row, and the footer shows the row's sum
        Jobs.tap(mallBox);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("row not ticked by its mall", ((CheckBox) list.getChildAt(1).findViewById(android.R.id.checkbox)).isChecked());
        assertEquals(activity.getString(R.string.edit_cart_adapter_text, 120), ((TextView) activity.findViewById(R.id.total_price)).getText().toString());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(android.R.id.edit, 0);
        // the entries row, as the list shows it, follows its mall's row; its "+" raises the quantity to 2
        Jobs.idleUntil("edit rows", () -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.plus) != null);
        // each edit row shows its item's picture (Picasso fits it to the thumb's laid-out size)
        ImageView thumb = (ImageView) list.getChildAt(1).findViewById(R.id.thumb);
        Jobs.idleUntil("edit row's picture", () -> Screens.afterTick(() -> thumb.getDrawable() != null));
        Jobs.tap(list.getChildAt(1).findViewById(R.id.plus));
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        java.lang.reflect.Field mode = fragment.getClass().getDeclaredField("actionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(fragment)).getMenu().performIdentifierAction(R.id.view_cart_fragment, 0);

        Jobs.idleUntil("cart update", () -> CartEndpoints.cartQuantity(ShopBackend.shared(), me, "1001-s") == 2);
        // edit mode closes and the list shows the saved quantity
        Jobs.idleUntil("saved cart listed", () -> ViewText.shows(activity, activity.getString(R.string.edit_cart_adapter_text_2, 2)));
        assertTrue(LegacyAccountTest.logHas("POST /ios/v1/cart/update"));
    }

    /** Select all, Checkout, back: the ticks, select-all and footer stay, and Checkout opens again with the same rows. */
    @Test
    public void cartActivity_keepsTicksAfterCheckoutAndBack() throws Exception {
        Shopper.signInNew("1001-s", "1002-l");
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity activity = cart.get();
        Jobs.idleUntil("cart entries", () -> ViewText.shows(activity, "Linen shirt") && ViewText.shows(activity, "Silk dress"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        CheckBox all = (CheckBox) activity.findViewById(R.id.select_all);
        TextView total = (TextView) activity.findViewById(R.id.total_price);
        Jobs.tap(all);
        Jobs.tap(activity.findViewById(R.id.checkout));
        Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // back from checkout, as the system does it
        cart.pause().stop();
        cart.restart();
        shadowOf(activity).receiveResult(checkout, Activity.RESULT_CANCELED, null);
        cart.resume();
        Jobs.settle();
        assertEquals("after back", Arrays.asList(true, true, true, true), ticks(list));
        assertTrue("select-all after back", all.isChecked());
        assertEquals(activity.getString(R.string.edit_cart_adapter_text, 440), total.getText().toString());
        Jobs.tap(activity.findViewById(R.id.checkout));
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("Checkout didn't open again", again != null);
        assertEquals(specs(checkout), specs(again.intent));
        // a row added from the item page while the cart is away shows when it comes back, and nothing is ticked
        cart.pause().stop();
        ShoppingCart.getInstance().addItemToCart("1001", "1001-m", 1, null, null);
        Jobs.idleUntil("row added", () -> ShoppingCart.getInstance().getCart().entryList.size() == 3);
        cart.restart().resume();
        Jobs.idleUntil("added row listed", () -> ViewText.shows(activity, "Attr size: M"));
        assertFalse("a box ticked after the added row: " + ticks(list), ticks(list).contains(true));
        assertFalse("select-all after the added row", all.isChecked());
        assertEquals(activity.getString(R.string.edit_cart_adapter_text, 0), total.getText().toString());
    }

    /** A row that can't be bought shows the sold-out word on its picture; an available row shows no mark. */
    @Test
    public void cartActivity_marksASoldOutRow() throws Exception {
        Shopper.signInNew("1001-s", "1003-42");
        CartActivity activity = Jobs.start(CartActivity.class);
        Jobs.idleUntil("cart entries", () -> ViewText.shows(activity, "Canvas sneakers") && ViewText.shows(activity, "Linen shirt"));
        TextView soldOut = (TextView) Screen.rowOf(ViewText.find(activity.getWindow().getDecorView(), "Canvas sneakers"), ListView.class).findViewById(R.id.unavailable_mark);
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        assertEquals(activity.getString(R.string.sold_out), soldOut.getText().toString());
        Screen.assertReadable("the sold-out word on its picture", soldOut.getCurrentTextColor(), ((ColorDrawable) soldOut.getBackground()).getColor());
        View available = Screen.rowOf(ViewText.find(activity.getWindow().getDecorView(), "Linen shirt"), ListView.class).findViewById(R.id.unavailable_mark);
        assertEquals(View.GONE, available.getVisibility());
    }

    /** Whether each box in the list (headers' and rows') is ticked, top to bottom. */
    private static List<Boolean> ticks(View view) {
        List<Boolean> out = new ArrayList<>();
        if (view.getId() == android.R.id.checkbox) {
            out.add(((CheckBox) view).isChecked());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(ticks(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The spec ids that a checkout intent lists, mall by mall. */
    private static List<String> specs(Intent checkout) {
        List<String> out = new ArrayList<>();
        for (Mall mall : checkout.<Mall>getParcelableArrayListExtra("CheckoutActivity")) {
            for (Entry entry : mall.entries.list) {
                out.add(entry.specId);
            }
        }
        return out;
    }
}
