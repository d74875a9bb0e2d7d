/*
 * A Robolectric test that builds a shipped order and a news post on the shared backend, then walks
 * from the message centre to the logistics assistant. All backend state is in place before the
 * first screen starts, so each screen only has to load it and show it. The centre is also checked
 * for its layout and for news that does not repeat after scrolling.
 */
package com.dalderio.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class MessageCentreTest {

    /** The message centre pages its news without repeats and leads to the logistics assistant, which lists the shipping news of the user's order. */
    @Test
    public void logisticAssistantListsShippedOrder() throws Exception {
        // The order is marked paid and then shipped, in that order, which gives the assistant a
        // shipping entry to list.
        ShopBackend b = ShopBackend.shared();
        String user = CartEndpoints.userIdOf(b, OrderFixture.signUpFresh());
        CartEndpoints.putInCart(b, user, "1002-s", 1);
        String order = CheckoutEndpoints.placeOrder(b, user);
        OrderEndpoints.markPaid(b, order);
        OrderEndpoints.markShipped(b, order);

        MiscEndpoints.postNews(b, "Winter sale", "2026-12-01 09:00");

        MessageActivity centre = Jobs.start(MessageActivity.class);
        // The news must appear exactly once, not just be present, because a page loaded twice
        // would show it twice.
        ViewFind.await(centre, "the news", () -> ViewFind.texts(ViewFind.root(centre), "Winter sale").size() == 1);
        Screen.assertTakesTheRest(centre, centre.findViewById(R.id.toolbar), centre.findViewById(R.id.list), null);
        centre.findViewById(R.id.list).scrollBy(0, 1);
        Jobs.settle();
        // After the one-pixel scroll, the welcome entry must still appear only once; on failure,
        // the message dumps the whole view tree.
        assertEquals(ViewFind.dump(ViewFind.root(centre)), 1, ViewFind.texts(ViewFind.root(centre), "Welcome to the shop").size());
        ViewFind.click(ViewFind.text(ViewFind.root(centre), centre.getString(com.dalderio.android.R.string.logistic_assistant)));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LogisticAssistantActivity.class.getName(), next.getComponent().getClassName());
        // The assistant is started from the recorded intent, so it receives whatever extras the
        // centre put in it.
        LogisticAssistantActivity logistics = Jobs.start(LogisticAssistantActivity.class, next);
        // The expected line joins the order's id and its state; an order 42 would read "Order 42:
        // shipped".
        ViewFind.await(logistics, "the order's shipping", () -> ViewFind.text(ViewFind.root(logistics), "Order " + order + ": shipped") != null);
    }
}
