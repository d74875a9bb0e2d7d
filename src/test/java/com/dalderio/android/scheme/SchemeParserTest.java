package com.dalderio.android.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.blank.BlankActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.itemshow.ItemShowHomeActivity;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.message.ItemShowMessageActivity;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.recommend.FriendRecommendActivity;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.web.MomosoWebActivity;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Momoso:// links open their destinations. */
@RunWith(BackendTestRunner.class)
public class SchemeParserTest {

    private static String link(String item, String json) throws Exception {
        return "momoso://" + item + "/?p=" + URLEncoder.encode("[" + json + "]", "UTF-8");
    }

    /**
     * Only the last intent is checked, because parseIntents may put other screens before the
     * destination. The link is the message of each assert, so a failure names it. A null extraKey
     * skips the extra check.
     */
    private static void opens(Activity from, String link, Class<?> screen, String extraKey, String extraValue) {
        List<Intent> intents = SchemeParser.parseIntents(from, link);
        assertNotNull(link, intents);
        Intent last = intents.get(intents.size() - 1);
        assertEquals(link, screen.getName(), last.getComponent().getClassName());
        if (extraKey != null) {
            assertEquals(link, extraValue, last.getStringExtra(extraKey));
        }
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        // setup() takes the blank activity through create, start and resume, so it can act as the
        // screen that starts others.
        Activity from = Robolectric.buildActivity(BlankActivity.class).setup().get();
        opens(from, link("item", "{\"item_id\":\"1002\"}"), ItemDetailActivity.class, "item_id", "1002");
        opens(from, link("itemshowdetail", "{\"itemshowId\":\"s1\"}"), ItemShowDetailActivity.class,
                "com.dalderio.android.itemshow.detail.itemshow.id", "s1");
        opens(from, link("itemshowuser", "{\"userId\":\"u2\"}"), ItemShowPersonActivity.class, "user_id", "u2");
        opens(from, link("topic", "{\"topic\":\"summer\"}"), TopicActivity.class, TopicActivity.EXTRA_HASH_TAG, "summer");
        opens(from, link("webview", "{\"url\":\"http://127.0.0.1/help\"}"), MomosoWebActivity.class, null, null);
        // These links have no p parameter, with and without a trailing slash, and so carry no
        // extras to check.
        opens(from, "momoso://showtimeline", ItemShowHomeActivity.class, null, null);
        opens(from, "momoso://itemshowmessage/", ItemShowMessageActivity.class, null, null);
        opens(from, "momoso://recommendfriends", FriendRecommendActivity.class, null, null);

        // handleScheme starts them: the home beneath (when not open) and the destination on top
        assertEquals(true, SchemeParser.handleScheme(from, link("item", "{\"item_id\":\"1003\"}")));
        Intent opened = null;
        // Drains every started intent, because a home screen may be started beneath the
        // destination, and keeps the ItemDetailActivity one.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (ItemDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        assertNotNull(opened);
        assertEquals("1003", opened.getStringExtra("item_id"));
    }

    @Test
    public void badLinksOpenNothing() throws Exception {
        Activity from = Robolectric.buildActivity(BlankActivity.class).setup().get();
        // A link of another scheme yields null rather than an empty list.
        assertNull(SchemeParser.parseIntents(from, "http://example.invalid/item"));
        // A link without any scheme is refused by handleScheme as well.
        assertFalse(SchemeParser.handleScheme(from, "item/?p=[{}]"));
        // two destinations but one parameter object
        assertNull(SchemeParser.parseIntents(from, link("item/cart", "{\"item_id\":\"1001\"}")));
    }

    /** A link of the bare scheme names no screen: it opens none, and the app does not crash on it. */
    @Test
    public void bareSchemeOpensNothing() throws Exception {
        Activity from = Robolectric.buildActivity(BlankActivity.class).setup().get();
        assertNull(SchemeParser.parseIntents(from, "momoso://"));
    }
}
