/*
 * Signs in a new shopper, opens the item detail for item 1001 and scrolls so the title row binds.
 * Add to cart starts a panel for result, which the test launches itself from the captured intent.
 * It taps the first size chip, adds, and checks that the backend cart holds one of 1001-s. Finally
 * it feeds the panel's result back to the detail, which then shows its add-to-cart toast.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.itemdetail.ItemDetailActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.widget.sku.SkuAttrsLayout;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class LegacyItemDetailCopyTest {

    /** The older item detail copy shows the item; its add-to-cart button opens the SKU panel, and the chosen size lands in the backend's cart. */
    @Test
    public void itemDetailCopy_showsItemAndAddsChosenSizeToCart() throws Exception {
        String me = Shopper.signInNew();
        ItemDetailActivity activity = Jobs.start(ItemDetailActivity.class,
                ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1001));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Jobs.idleUntil("item loaded", () -> list.getAdapter() != null);
        // the gallery fills the first screen; the title and price row follows it
        list.scrollToPosition(1);
        Jobs.idleUntil("item title", () -> ViewText.shows(activity, "Linen shirt"));

        Jobs.tap(activity.findViewById(R.id.add_to_cart));
        // Robolectric records a started activity but doesn't launch it. The test therefore starts
        // the panel from the captured intent and later delivers its result by hand.
        ShadowActivity.IntentForResult panelIntent = shadowOf(activity).getNextStartedActivityForResult();
        FragmentActivity panel = Jobs.start(FragmentActivity.class, panelIntent.intent);
        Jobs.idleUntil("size choices", () -> sizeChoices(panel.getWindow().getDecorView()) != null);
        Jobs.tap(sizeChoices(panel.getWindow().getDecorView()).getSkuAttrs().getChildAt(0));
        Jobs.tap(panel.findViewById(R.id.add_to_cart));

        Jobs.idleUntil("panel closes", panel::isFinishing);
        assertEquals(1, CartEndpoints.cartQuantity(ShopBackend.shared(), me, "1001-s"));
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        // receiveResult matches the original request by its intent and calls the detail's
        // onActivityResult with the panel's code and data. That call is what produces the toast
        // checked next.
        shadowOf(activity).receiveResult(panelIntent.intent, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        assertEquals(activity.getString(R.string.msg_add_cart_toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for the SkuAttrsLayout whose attribute id is size. It returns null until
     * the panel has built its choices, which is why the wait above polls it.
     */
    private static SkuAttrsLayout sizeChoices(View view) {
        if (view instanceof SkuAttrsLayout && "size".equals(((SkuAttrsLayout) view).getAttrId())) {
            return (SkuAttrsLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SkuAttrsLayout found = sizeChoices(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
