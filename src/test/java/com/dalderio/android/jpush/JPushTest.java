/*
 * Feeds JPush "message received" broadcasts straight to JPushReceiver and checks where the
 * resulting notification's tap leads. push returns the intents saved in the latest notification's
 * content PendingIntent. The tests start the last of those intents and wait for its screen. A key
 * push goes through BlankActivity, which resolves the key with the server and starts the screen it
 * maps to.
 */
package com.dalderio.android.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.blank.BlankActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.itemshow.ItemShowHomeActivity;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

/** A push becomes a notification whose tap opens its target; a key push is resolved by the server. */
@RunWith(BackendTestRunner.class)
public class JPushTest {

    /**
     * Builds the message with a title, fixed text, a JSON extra and an id, then runs the receiver
     * synchronously.
     */
    private static Intent[] push(String title, String extra) {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        message.putExtra(JPushInterface.EXTRA_TITLE, title);
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "Tap to see");
        message.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // The id is derived from the title, so "Deal" gives "m-Deal".
        message.putExtra(JPushInterface.EXTRA_MSG_ID, "m-" + title);
        new JPushReceiver().onReceive(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The last notification posted is taken, so notifications posted earlier in the test do
        // not interfere.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        // A PendingIntent can carry several intents, and the tests treat the last one as the
        // screen that opens.
        return tap.getSavedIntents();
    }

    @Test
    public void showPushOpensTheShow() throws Exception {
        // The extra maps "s" to "s2", and this test expects the tap to open the show detail
        // screen.
        Intent[] intents = push("New show", "{\"s\":\"s2\"}");
        Intent target = intents[intents.length - 1];
        assertEquals(ItemShowDetailActivity.class.getName(), target.getComponent().getClassName());
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class, target);
        Jobs.idleUntil("the pushed show", () -> Screens.shows(screen, "Red for the party"));
    }

    @Test
    public void showsPagePushOpensTheShows() throws Exception {
        // The extra maps "a" to "show", and this test expects the tap to open the show home
        // screen.
        Intent[] intents = push("New shows", "{\"a\":\"show\"}");
        Intent target = intents[intents.length - 1];
        assertEquals(ItemShowHomeActivity.class.getName(), target.getComponent().getClassName());
        ItemShowHomeActivity screen = Jobs.start(ItemShowHomeActivity.class, target);
        Jobs.idleUntil("the picked shows", () -> Screens.shows(screen, "Linen all day"));
    }

    @Test
    public void keyPushIsResolvedByTheServer() throws Exception {
        // The extra carries key "k1", which the blank screen sends to the server to resolve.
        Intent[] intents = push("Deal", "{\"k\":\"k1\"}");
        Intent target = intents[intents.length - 1];
        assertEquals(BlankActivity.class.getName(), target.getComponent().getClassName());
        BlankActivity blank = Jobs.start(BlankActivity.class, target);
        // The blank screen finishes once the key is resolved, after starting its target.
        Jobs.idleUntil("the resolved scheme", blank::isFinishing);
        Intent opened = shadowOf(blank).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ItemDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The resolved target is the item detail for item "1001".
        assertEquals("1001", opened.getStringExtra("item_id"));
    }

    @Test
    public void keyWithoutASchemeFinishesTheBlankScreen() throws Exception {
        // Registers a key whose value is a plain web address rather than an app scheme.
        com.dalderio.backend.MiscEndpoints.putSchemeKey(com.dalderio.backend.ShopBackend.shared(), "k-plain", "http://example.com/deal");
        BlankActivity blank = Jobs.start(BlankActivity.class, BlankActivity.createIntent(RuntimeEnvironment.getApplication(), "k-plain"));
        // The only expectation is that the blank screen finishes.
        Jobs.idleUntil("the blank screen finished", blank::isFinishing);
    }
}
