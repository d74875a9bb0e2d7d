/*
 * Checks that a comment someone else left on the signed-in user's show reaches the message screen,
 * and that clicking it leads to that show. The test signs in, seeds a comment on show s1 through
 * the backend endpoints and opens the message screen. It then checks that the message and the
 * top-aligned toolbar are shown, clicks the text and reads the intent that Robolectric recorded.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.message.ItemShowMessageActivity;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My show messages list the comments others left on my shows; a finger on a message opens its show. */
@RunWith(BackendTestRunner.class)
public class ItemShowMessageTest {

    @Test
    public void messagesListACommentOnMyShow() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        // The nanoTime suffix keeps this text apart from comments left by earlier runs, so the
        // text lookups below match only this message.
        String text = "Where is it from? " + System.nanoTime();
        CommunityEndpoints.addMessage(me, "u2", "COMMENT", "s1", text);
        ItemShowMessageActivity screen = Jobs.start(ItemShowMessageActivity.class);
        Jobs.idleUntil("the message", () -> Screens.shows(screen, text));
        assertEquals(0, com.dalderio.android.order.Screen.top(screen.findViewById(com.dalderio.android.R.id.toolbar)));

        ViewFind.click(ViewText.find(screen.getWindow().getDecorView(), text));
        // Robolectric records the started intent but does not launch the detail screen, so only
        // the intent's component and extra can be checked.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItemShowDetailActivity.class.getName(), opened.getComponent().getClassName());
        // "s1" is the show id the comment was added to, so the opened detail is the commented
        // show.
        assertEquals("s1", opened.getStringExtra("com.dalderio.android.itemshow.detail.itemshow.id"));
    }
}
