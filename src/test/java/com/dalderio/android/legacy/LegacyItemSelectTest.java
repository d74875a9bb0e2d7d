package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemSelectActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.fragment.itemshow.CartItemFragment;
import com.dalderio.android.order.Screen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyItemSelectTest {

    /**
     * The legacy item picker loads the signed-in user's recently bought items into its first tab; an item picked on its
     * cart tab comes back with its item id and image size.
     */
    @Test
    public void itemSelectActivity_listsItems() throws Exception {
        Shopper.signInNew("1001-s");
        ItemSelectActivity activity = Jobs.start(ItemSelectActivity.class);
        Jobs.idleUntil("items listed", () -> LegacyWardrobeTest.rows(activity.getWindow().getDecorView()) > 0);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/user/recently_bought"));

        Jobs.tap((View) Screen.text(activity.findViewById(R.id.tab_layout), "In cart").getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.first(activity.getWindow().getDecorView(), ViewPager.class).computeScroll(); // a frame draws the pager at the tab
        View cartTab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CartItemFragment).findFirst().get().getView();
        RecyclerView list = Screen.first(cartTab, RecyclerView.class);
        Jobs.idleUntil("cart rows", () -> list.getChildCount() > 0);
        int rows = list.getAdapter().getItemCount();
        ShoppingCart.getInstance().refresh(); // a second cart answer lists the same rows, not each again
        Jobs.settle();
        assertEquals(rows, list.getAdapter().getItemCount());
        Jobs.tap(list.getChildAt(0));
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals(1001, picked.getIntExtra("id", 0));
        assertEquals(64, picked.getIntExtra("image_width", 0));
    }
}
