package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ItemDetailTest;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.order.Screen;
import com.dalderio.android.widget.sku.SkuAttrsLayout;
import com.dalderio.android.widget.sku.SkuLabel;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class LegacyItemDetailTest {

    /**
     * The legacy item page shows the item; a colour tap shows its price, its spec panel greys a colour the chosen size
     * lacks and puts the chosen size in the cart and the page shows that choice's price; the cart badge opens the cart,
     * whose row shows the chosen colour and size, and share opens the share panel.
     */
    @Test
    public void itemDetailActivity_addsChosenSpecToCart() throws Exception {
        String me = Shopper.signInNew();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("id", 1002L);
        ItemDetailActivity detail = Jobs.start(ItemDetailActivity.class, intent);
        RecyclerView recycler = (RecyclerView) detail.findViewById(R.id.recycler_view);
        Jobs.idleUntil("item shown", () -> recycler.getAdapter() != null && detail.findViewById(R.id.add_to_cart).isEnabled());
        // the gallery's colour bullets choose the colour: the frame moves to the one tapped
        View blue = bullet(recycler, 1);
        Jobs.tap(blue);
        assertNotNull(blue.getBackground());
        assertNull(bullet(recycler, 0).getBackground());
        assertTrue("the colour's price shows",
                ViewText.shows(detail, detail.getString(R.string.sale_price_rmb_range, "320")));
        Jobs.tap(detail.findViewById(R.id.add_to_cart));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity panel = Jobs.start(FragmentActivity.class, next);
        // two colours: nothing is chosen yet, and the panel can't add until a size and a colour are
        assertFalse(panel.findViewById(R.id.add_to_cart).isEnabled());
        Jobs.tap(ItemDetailTest.label(panel.getWindow().getDecorView(), "L"));
        assertFalse(panel.findViewById(R.id.add_to_cart).isEnabled());
        // the size's table shows under the size options, as wide as their row
        TableLayout table = Screen.first(panel.getWindow().getDecorView(), TableLayout.class);
        SkuAttrsLayout sizes = (SkuAttrsLayout) table.getParent();
        assertTrue("the size table shows", Screens.afterTick(table::isShown));
        assertEquals("the size table's width", sizes.getWidth() - sizes.getPaddingLeft() - sizes.getPaddingRight(), table.getWidth());
        assertTrue("the size table lies under the options", table.getTop() >= ((View) sizes.getSkuAttrs().getParent()).getBottom());
        // its words read on the head colour and on the key column's, which differs from the other cells'
        TableRow values = (TableRow) table.getChildAt(1);
        for (TextView cell : new TextView[] {(TextView) ((TableRow) table.getChildAt(0)).getChildAt(0), (TextView) values.getChildAt(0)}) {
            Screen.assertReadable("the size table's words on the colour of " + cell.getText(),
                    cell.getCurrentTextColor(), ((ColorDrawable) cell.getBackground()).getColor());
        }
        assertNotEquals("the key column's colour", ((ColorDrawable) values.getChildAt(0).getBackground()).getColor(),
                ((ColorDrawable) values.getChildAt(1).getBackground()).getColor());
        // red has no L: its chip is disabled and drawn in another colour than blue's
        SkuLabel red = ItemDetailTest.label(panel.getWindow().getDecorView(), "red");
        assertFalse(red.isEnabled());
        assertNotEquals("a disabled chip's colour", Screen.drawn(ItemDetailTest.label(panel.getWindow().getDecorView(), "blue")), Screen.drawn(red));
        Jobs.tap(ItemDetailTest.label(panel.getWindow().getDecorView(), "blue"));
        // the chosen colour's picture shows in the panel's thumb (Picasso fits it to the thumb's laid-out size)
        ImageView thumb = (ImageView) panel.findViewById(R.id.thumb);
        Jobs.idleUntil("the colour's picture", () -> Screens.afterTick(() -> thumb.getHeight() > 0 && thumb.getDrawable() != null));
        Jobs.tap(panel.findViewById(R.id.add_to_cart));
        Jobs.idleUntil("cart entry", () -> CartEndpoints.cartQuantity(ShopBackend.shared(), me, "1002-l") == 1);
        Jobs.idleUntil("panel closes", panel::isFinishing);
        // the item page takes the panel's choice back
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, shadowOf(panel).getResultIntent());
        assertEquals(detail.getString(R.string.add_to_cart_successfully), ShadowToast.getTextOfLatestToast());
        Jobs.idleUntil("chosen price", () -> ViewText.shows(detail, detail.getString(R.string.sale_price_rmb, 320))
                && ViewText.shows(detail, detail.getString(R.string.afmt_price_rmb_tc, 320)));
        Jobs.idleUntil("cart badge", () -> detail.findViewById(R.id.cart_badge).isShown());
        Jobs.tap(detail.findViewById(R.id.cart_badge));
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart == null ? null : cart.getComponent().getClassName());
        // the cart's row shows the chosen colour and size
        CartActivity cartScreen = Jobs.start(CartActivity.class, cart);
        Jobs.idleUntil("cart row", () -> ViewText.shows(cartScreen, cartScreen.getString(R.string.edit_cart_adapter_text_2, 1)));
        assertTrue(Screen.all(cartScreen), ViewText.shows(cartScreen, detail.getString(R.string.attr_color) + ": blue    "
                + detail.getString(R.string.attr_size) + ": L"));
        Jobs.tap(detail.findViewById(R.id.share));
        Jobs.idleUntil("share panel", () -> detail.getSupportFragmentManager().findFragmentByTag("^_^ | @_@") != null
                && detail.getSupportFragmentManager().findFragmentByTag("^_^ | @_@").getView().isShown());
    }

    /** The gallery's colour bullet for the colour at the given index. */
    private static View bullet(View view, int colour) {
        if (view instanceof ImageView && Integer.valueOf(colour).equals(view.getTag()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bullet(((ViewGroup) view).getChildAt(i), colour);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
