/*
 * Drives the first-use interest wizard against the test backend. Tapping next with nothing chosen
 * must show a hint and send no choose_category request. Choosing the Shoes tile must show its
 * check mark and move on to the recommendations screen. By then the server holds the category
 * subscription and the local table holds the category. The recommendations screen is built from
 * the captured intent, and its finish button leads to the main screen. A second test checks that
 * skipping the wizard also finishes it and opens the main screen.
 */
package com.dalderio.android.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.order.Screen;
import com.dalderio.android.subscribe.data.SubscribeCategoryTable;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.subscribe.ui.RecommendSubscribeActivity;
import com.dalderio.android.subscribe.ui.SubscribeWizardActivity;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Picking interests on first use: the wizard's choice is stored by the server, and the recommendations, under their header, lead to the main screen. */
@RunWith(BackendTestRunner.class)
public class SubscribeWizardTest {

    @Test
    public void wizardStoresChoiceThenLeadsToMain() throws Exception {
        // Builds an eleven-character phone from "1372" and the last seven digits of nanoTime,
        // zero-padded. For example, a nanoTime ending in 0004567 gives "13720004567", so separate
        // runs usually create separate accounts.
        String phone = "1372" + String.format("%07d", System.nanoTime() % 10_000_000);
        AccountEndpoints.addUser(phone, "subs123");
        Jobs.signIn(phone, "subs123");

        SubscribeWizardActivity wizard = Jobs.start(SubscribeWizardActivity.class);
        RecyclerView list = (RecyclerView) wizard.findViewById(R.id.list_2);
        Jobs.idleUntil("the wizard's categories", () -> item(list, "Shoes") != null);

        // nothing chosen: a hint, and no call
        int calls = Collections.frequency(ShopBackend.shared().log, "POST /ios/v1/feedsubscription/choose_category");
        // Nothing is selected yet, so next must only toast. The count taken just above must stay
        // unchanged after the tap, which shows that no request was posted.
        Jobs.tap(wizard.findViewById(R.id.button_next_step));
        assertEquals(wizard.getString(R.string.wizard_no_category_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, Collections.frequency(ShopBackend.shared().log, "POST /ios/v1/feedsubscription/choose_category"));

        // A short pause before and after the tile tap lets the list settle, so the tap lands on a
        // laid-out tile and the check mark is drawn.
        Jobs.idleFor(100);
        Jobs.tap(item(list, "Shoes").findViewById(R.id.container));
        Jobs.idleFor(100);
        View check = item(list, "Shoes").findViewById(R.id.selected_tag); // the tile shows its check mark
        // The check mark must be visible and at least 8dp tall; the dp value is converted to
        // pixels with the screen density.
        assertTrue(check.isShown() && check.getHeight() >= 8 * wizard.getResources().getDisplayMetrics().density);
        Jobs.tap(wizard.findViewById(R.id.button_next_step));
        // Peeking does not consume the started intent, so the line below can still take it.
        Jobs.idleUntil("the recommendations", () -> shadowOf(wizard).peekNextStartedActivity() != null);
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(RecommendSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wizard.isFinishing());
        // The choice is stored on the server and also in the local category table, where a query
        // by name finds exactly one row.
        assertEquals(Collections.singletonList("CATEGORY:Shoes"), MiscEndpoints.subscriptionsOf(phone));
        try (Cursor local = MomosoDbManager.getInstance().getCursor(SubscribeCategoryTable.queryByName("Shoes"))) {
            assertEquals(1, local.getCount());
        }

        // The wizard's startActivity only records the intent, so the recommendations screen is
        // built from that intent here.
        RecommendSubscribeActivity recommend = Robolectric.buildActivity(RecommendSubscribeActivity.class, next).setup().get();
        Jobs.idleUntil("the recommendations' header", () -> Screen.text(recommend, "Sub recommend subtitle") != null);
        Jobs.tap(recommend.findViewById(R.id.btn_finish));
        assertEquals(MainActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recommend.isFinishing());
    }

    /** Skipping the wizard leads to the main screen. */
    @Test
    public void skipLeadsToMain() throws Exception {
        SubscribeWizardActivity wizard = Jobs.start(SubscribeWizardActivity.class);
        Jobs.tap(wizard.findViewById(R.id.button_skip));
        assertTrue(wizard.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans only the children the RecyclerView currently has attached and matches a tile by its
     * title text. An off-screen tile is not found, and null is returned, which the wait above
     * treats as not loaded yet.
     */
    private static View item(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView t = (TextView) child.findViewById(R.id.title_3);
            if (t != null && title.equals(t.getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
