/*
 * Opens AllCommentsActivity in two ways. Opened by type for an item id, it loads the list from the
 * item's all-comments path and hides its comment input. Opened for a show, comments can be typed
 * and sent with the send editor action. The second test taps a comment's row, sends a reply, then
 * sends a plain comment, and checks that the plain comment's row keeps its respondTo view gone.
 */
package com.dalderio.android.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.comment.AllCommentsActivity;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CommunityEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** All comments of an item, read-only. */
@RunWith(BackendTestRunner.class)
public class AllItemCommentsTest {

    @Test
    public void listsTheItemsComments() throws Exception {
        AllCommentsActivity comments = Jobs.start(AllCommentsActivity.class,
                AllCommentsActivity.newIntentByType(RuntimeEnvironment.getApplication(), "1001"));
        // ViewText.shows searches the whole decor view, so the wait ends as soon as any text view
        // contains the comment.
        Jobs.idleUntil("comments", () -> ViewText.shows(comments, "Fits well and feels cool."));
        // The backend's request log must hold the all-comments path for item 1001, which shows
        // which endpoint filled the list.
        assertTrue(ShopBackend.shared().log.toString().contains("/item_comment/all/1001"));
        // Item comments take no new comment here; the title bar is on top.
        assertEquals(View.GONE, comments.findViewById(R.id.comment_container).getVisibility());
        assertFalse(comments.findViewById(R.id.comment_input).isShown());
        // A top of 0 means the toolbar sits at the very top of its parent, with nothing laid out
        // above it.
        assertEquals(0, comments.findViewById(R.id.toolbar).getTop());
    }

    /** On a show's comments, a reply to someone's comment and then a new comment: the new one replies to no one. */
    @Test
    public void aCommentAfterAReplyRepliesToNoOne() throws Exception {
        Jobs.signIn();
        // The nanoTime suffix makes the show text unique, so shows stored by earlier runs cannot
        // satisfy the waits.
        String show = CommunityEndpoints.addShow("u2", "A show to reply on " + System.nanoTime());
        CommunityEndpoints.addComment(show, "u3", "Love this one!");
        AllCommentsActivity comments = Jobs.start(AllCommentsActivity.class,
                AllCommentsActivity.newIntent(RuntimeEnvironment.getApplication(), show));
        Jobs.idleUntil("comments", () -> ViewText.shows(comments, "Love this one!"));
        // The tapped view is the RecyclerView child holding the comment's text view, found by
        // walking up from that text.
        Jobs.tap(Screen.rowOf(ViewText.find(comments.getWindow().getDecorView(), "Love this one!"), RecyclerView.class));
        EditText input = (EditText) comments.findViewById(R.id.comment_input);
        String reply = "Thanks " + System.nanoTime();
        String plain = "Mine too " + System.nanoTime();
        input.setText(reply);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The wait needs both an emptied input and the reply on screen, so the send has finished
        // before the next comment is typed.
        Jobs.idleUntil("the reply", () -> input.getText().length() == 0 && ViewText.shows(comments, reply));
        input.setText(plain);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleUntil("the comment", () -> input.getText().length() == 0 && ViewText.shows(comments, plain));
        View row = Screen.rowOf(ViewText.find(comments.getWindow().getDecorView(), plain), RecyclerView.class);
        assertEquals(View.GONE, row.findViewById(R.id.respondTo).getVisibility());
    }
}
