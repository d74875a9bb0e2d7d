package com.dalderio.android.itemshow;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.itemshow.message.ItemShowMessageActivity;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 56: my show messages list the comments others left on my shows. */
@RunWith(BackendTestRunner.class)
public class ItemShowMessageTest {

    @Test
    public void messagesListACommentOnMyShow() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        String text = "Where is it from? " + System.nanoTime();
        CommunityEndpoints.addMessage(me, "u2", "COMMENT", "s1", text);
        ItemShowMessageActivity screen = Jobs.start(ItemShowMessageActivity.class);
        Jobs.idleUntil("the message", () -> Screens.shows(screen, text));
    }
}
