package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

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
        // one tap on the header ticks its row, and the footer shows the row's sum
        Jobs.tap(mallBox);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("row not ticked by its mall", ((CheckBox) list.getChildAt(1).findViewById(android.R.id.checkbox)).isChecked());
        assertEquals(activity.getString(2131231800, 120), ((TextView) activity.findViewById(R.id.total_price)).getText().toString());

        Toolbar toolbar = (Toolbar) activity.findViewById(2131689641);
        toolbar.getMenu().performIdentifierAction(android.R.id.edit, 0);
        // the entries row, as the list shows it, follows its mall's row; its "+" raises the quantity to 2
        Jobs.idleUntil("edit rows", () -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(2131690539) != null);
        // each edit row shows its item's picture (Picasso fits it to the thumb's laid-out size)
        ImageView thumb = (ImageView) list.getChildAt(1).findViewById(2131689842);
        Jobs.idleUntil("edit row's picture", () -> Screens.afterTick(() -> thumb.getDrawable() != null));
        Jobs.tap(list.getChildAt(1).findViewById(2131690539));
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        java.lang.reflect.Field mode = fragment.getClass().getDeclaredField("actionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(fragment)).getMenu().performIdentifierAction(2131689510, 0);

        Jobs.idleUntil("cart update", () -> CartEndpoints.cartQuantity(ShopBackend.shared(), me, "1001-s") == 2);
        // edit mode closes and the list shows the saved quantity
        Jobs.idleUntil("saved cart listed", () -> ViewText.shows(activity, activity.getString(2131231804, 2)));
        assertTrue(LegacyAccountTest.logHas("POST /ios/v1/cart/update"));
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
}
