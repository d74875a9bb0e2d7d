/*
 * Drives ItemShowDetailActivity with the backend test runner. Results are checked both on screen
 * and through CommunityEndpoints' stored likes and comments. Comments are sent by setting the
 * input's text and firing the send editor action. Texts carry a nanoTime suffix, so each run's
 * text differs from stored ones. scrollUntilShown drags the list until a text appears, commentRow
 * finds a comment's laid-out row, and sendAndScrollTo sends a comment, waits for it to be stored,
 * and scrolls to it.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.itemshow.widget.LikedUserLayout;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout;
import com.dalderio.android.order.Screen;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.widget.ExtendedEditText;
import com.dalderio.backend.CommunityEndpoints;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** A show's detail screen; like it, comment on it, reply to a comment, delete my comment. */
@RunWith(BackendTestRunner.class)
public class ItemShowDetailTest {

    @Test
    public void likeAndCommentReachTheShow() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s2"));
        // The screen counts as loaded once the like view is clickable, the show's comments can be
        // read from the backend, and the recommend request was made; only then is the layout
        // measured.
        Jobs.idleUntil("the show", () -> screen.findViewById(com.dalderio.android.R.id.like).isClickable()
                && CommunityEndpoints.commentTexts("s2") != null
                && Screens.requested("/itemshow/s2/recommend"));

        // the toolbar on top, the comment bar below, and the show's list gets the height between them
        android.view.View toolbar = screen.findViewById(com.dalderio.android.R.id.toolbar);
        android.view.View list = screen.findViewById(com.dalderio.android.R.id.recycler);
        assertEquals(0, com.dalderio.android.order.Screen.top(toolbar));
        // The content height must equal toolbar plus list plus comment bar exactly, so any gap or
        // overlap fails.
        assertEquals(screen.findViewById(android.R.id.content).getHeight(), toolbar.getHeight() + list.getHeight()
                + screen.findViewById(com.dalderio.android.R.id.comment_container).getHeight());

        // The like state is recorded before the tap and the wait expects it to flip, so the test
        // holds whether or not the show starts liked.
        boolean liked = CommunityEndpoints.likersOf("s2").contains(me);
        Jobs.tap(screen.findViewById(com.dalderio.android.R.id.like));
        Jobs.idleUntil("the like", () -> CommunityEndpoints.likersOf("s2").contains(me) != liked);

        String text = "Lovely colour " + System.nanoTime();
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleUntil("the comment", () -> CommunityEndpoints.commentTexts("s2").contains(text));
        // The cleared input is a separate wait, since storing the comment and emptying the box
        // need not happen together.
        Jobs.idleUntil("the input cleared", () -> input.getText().length() == 0);
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Jobs.signIn();
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1"));
        // Nothing on screen is waited on here, so a fixed idle of 300 lets the screen load before
        // the comment count is read.
        Jobs.idleFor(300);
        int before = CommunityEndpoints.commentTexts("s1").size();
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        // Text of spaces only must count as empty: the stored count stays the same and the
        // empty-comment toast shows.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleFor(300);
        assertEquals(before, CommunityEndpoints.commentTexts("s1").size());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.dalderio.android.R.string.comment_content_empty),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Drags the show's list by dy at a time, as a finger does, until the screen shows the text. */
    private static void scrollUntilShown(ItemShowDetailActivity screen, String text, int dy) throws Exception {
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) screen.findViewById(com.dalderio.android.R.id.recycler);
        Jobs.idleUntil(text, () -> {
            // The scroll is 0 once the text shows, so the final pass leaves the list where it is;
            // a negative dy drags it back up.
            boolean shown = Screens.shows(screen, text);
            list.scrollBy(0, shown ? 0 : dy);
            return shown;
        });
    }

    /** The laid-out row of the comment with the text. */
    private static android.view.View commentRow(ItemShowDetailActivity screen, String text) {
        Screens.texts(screen);
        // The row returned is the WardrobeCommentLayout around the comment's text view, which is
        // what the long press goes to.
        return Screen.rowOf(ViewText.find(screen.getWindow().getDecorView(), text), WardrobeCommentLayout.class);
    }

    /**
     * The show lays out with its comments and recommended items, opened by id or with a timeline's show each comment
     * once, and a long press on my comment deletes it.
     */
    @Test
    public void myCommentIsDeletedByALongPress() throws Exception {
        Jobs.signIn();
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1"));
        Jobs.idleUntil("the show", () -> CommunityEndpoints.commentTexts("s1") != null
                && Screens.requested("/itemshow/s1/recommend"));
        String text = "Mine to delete " + System.nanoTime();
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleUntil("my comment", () -> CommunityEndpoints.commentTexts("s1").contains(text));
        // Settling after the comment is stored lets it reach the list before scrolling begins.
        Jobs.settle();
        // Scrolling down by 400 until the like-this-item text shows brings the liked users' layout
        // on screen.
        scrollUntilShown(screen, screen.getString(com.dalderio.android.R.string.like_this_item), 400);
        android.view.View avatar = Screen.first(screen.getWindow().getDecorView(), LikedUserLayout.class).getChildAt(0);
        // An avatar must be at least 24 dp tall: 24 times the density, e.g. 72 px at density 3.
        assertTrue("liked-user avatar " + avatar.getHeight() + "px", avatar.getHeight() >= 24 * screen.getResources().getDisplayMetrics().density);
        // Scrolling up by 400 at a time returns to the new comment; the next line checks that an
        // earlier comment is listed only once.
        scrollUntilShown(screen, text, -400);
        assertEquals(1, Collections.frequency(Screens.texts(screen), "Love this shirt!"));
        android.widget.TextView title = ViewText.find(screen.getWindow().getDecorView(), "Comment title");
        // The title's parent must have a ColorDrawable background; its colour and the title's text
        // colour are passed to assertReadable.
        int behind = ((android.graphics.drawable.ColorDrawable) ((android.view.View) title.getParent()).getBackground()).getColor();
        Screen.assertReadable("the comment title can't be read on its row", title.getCurrentTextColor(), behind);

        TopicActivity topic = Jobs.start(TopicActivity.class,
                TopicActivity.createIntent(RuntimeEnvironment.getApplication(), "#summer#"));
        // The one-slot array lets the lambda store the list once it exists, since a captured local
        // must be effectively final.
        RecyclerView[] tiles = {null}; // the page's list comes once the pager makes its page
        Jobs.idleUntil("the topic's show", () -> (tiles[0] = (RecyclerView) topic.findViewById(com.dalderio.android.R.id.main_recycler)) != null
                && tiles[0].getChildCount() == 1);
        // The second tab is chosen and the pager settled before the first tile of the saved list
        // is tapped.
        Jobs.tap(((com.dalderio.android.widget.layout.SlidingTabLayout) topic.findViewById(com.dalderio.android.R.id.tabs))
                .getSlidingTabStrip().getChildAt(1));
        Screens.settle((android.support.v4.view.ViewPager) topic.findViewById(com.dalderio.android.R.id.pager));
        Jobs.tap(tiles[0].getChildAt(0));
        ItemShowDetailActivity shown = Jobs.start(ItemShowDetailActivity.class,
                Shadows.shadowOf(topic).getNextStartedActivity());
        Jobs.settle();
        scrollUntilShown(shown, text, 400);
        // Opened from the topic's tile rather than by id, the show must still list my comment
        // exactly once.
        assertEquals(1, Collections.frequency(Screens.texts(shown), text));

        android.view.View row = commentRow(shown, text);
        row.performLongClick();
        // The first item of the long-press dialog is used as delete; the wait checks the backend
        // and the screen alike.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Jobs.idleUntil("the comment deleted", () -> !CommunityEndpoints.commentTexts("s1").contains(text)
                && !Screens.shows(shown, text));
    }

    /** Opened from a comment tap in a timeline, the reply is stored with the comment's writer as its target. */
    @Test
    public void replyFromACommentTapKeepsItsTarget() throws Exception {
        Jobs.signIn();
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1", null, true, "u3"));
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        Jobs.idleUntil("the reply hint", () -> String.valueOf(input.getHint()).contains("Cai"));
        String text = "Where is it from? " + System.nanoTime();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleUntil("the reply", () -> CommunityEndpoints.commentTexts("s1").contains(text) && Screens.shows(screen, text));
        android.view.View row = commentRow(screen, text);
        // Screen.all(row) is the failure message, so a missing name reports what the row held.
        assertTrue(Screen.all(row), ViewText.find(row, "Cai") != null);
    }

    /** After I delete the show's only comment, my next comment shows on the show. */
    @Test
    public void aCommentAfterTheOnlyOneIsDeletedIsShown() throws Exception {
        Jobs.signIn();
        // A new show by u2 with a unique text holds only the comments this test sends, so the
        // first one becomes its only comment.
        String show = CommunityEndpoints.addShow("u2", "A quiet show " + System.nanoTime());
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), show));
        Jobs.idleUntil("the show", () -> Screens.requested("/itemshow/" + show + "/recommend"));
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        String first = "First word " + System.nanoTime();
        sendAndScrollTo(screen, input, show, first);
        commentRow(screen, first).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Both the empty backend list and the text gone from screen are needed before the second
        // comment is sent.
        Jobs.idleUntil("the first comment deleted", () -> CommunityEndpoints.commentTexts(show).isEmpty()
                && !Screens.shows(screen, first));

        // Passing here needs the second comment stored and then found on screen by
        // scrollUntilShown.
        sendAndScrollTo(screen, input, show, "Second word " + System.nanoTime());
    }

    /** Sends a comment from the box, waits for the stand-in to store it, then scrolls it into view. */
    private static void sendAndScrollTo(ItemShowDetailActivity screen, ExtendedEditText input, String show,
            String text) throws Exception {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Putting the text in the label tells apart the waits of successive calls.
        Jobs.idleUntil("the comment " + text, () -> CommunityEndpoints.commentTexts(show).contains(text));
        Jobs.settle();
        scrollUntilShown(screen, text, 400);
    }
}
