/*
 * Drives the person page against the test backend. It opens u3's page, u2's page or the signed-in
 * user's own page, and waits for the requests the page makes and the views they fill. Then it taps
 * the follow button, the follower count or the cash row, or drags the list up. The follow test
 * reads the backend's follow list first and expects the opposite afterwards. It also checks that
 * the button's label is readable before and after the tap. Started screens are only recorded, so
 * the followers list is built from the recorded intent.
 */
package com.dalderio.android.itemshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.Screen;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.person.UserListActivity;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A person's page lists their shows, and its follow button follows or unfollows them. */
@RunWith(BackendTestRunner.class)
public class ItemShowPersonTest {

    @Test
    public void personPageShowsTheirShowsAndFollows() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        ItemShowPersonActivity screen = Jobs.start(ItemShowPersonActivity.class,
                ItemShowPersonActivity.newIntent(RuntimeEnvironment.getApplication(), "u3"));
        // The follow button must be shown and have text. Per the comment below, an earlier tap
        // would open sign-in instead of following.
        Jobs.idleUntil("the person's page", () -> Screens.requested("/itemshow/author/u3")
                && Screens.requested("/user/u3/social_info") && screen.findViewById(R.id.follow).isShown()
                // the button has its text once the author's answer is bound; a tap before that opens sign-in
                && ((android.widget.TextView) screen.findViewById(R.id.follow)).length() > 0);

        // The follow state is read from the backend rather than assumed, so the test passes
        // whichever way u3 starts. If the user already follows u3, the tap unfollows.
        boolean following = CommunityEndpoints.followingOf(me).contains("u3");
        android.widget.TextView button = (android.widget.TextView) screen.findViewById(R.id.follow);
        assertReadable(button);
        Jobs.tap(button);
        // There are two waits: one for the backend's list to change, one for the label to leave
        // its old word. Example: with following false, the test waits until the text is no longer
        // "Follow", then expects "Following".
        Jobs.idleUntil("the follow", () -> CommunityEndpoints.followingOf(me).contains("u3") != following);
        Jobs.idleUntil("the button's new state", () -> !button.getText().toString().equals(following ? "Following" : "Follow"));
        org.junit.Assert.assertEquals(following ? "Follow" : "Following", button.getText().toString());
        // The second check covers the button's other state, after its label has changed.
        assertReadable(button);
    }

    /** The follow button's word can be read on its background. */
    private static void assertReadable(android.widget.TextView button) {
        // The quoted label goes into the failure message, so a failure says which of the two
        // states could not be read.
        Screen.assertReadable("\"" + button.getText() + "\" can't be read on its button",
                button.getCurrentTextColor(), Screen.drawn(button));
    }

    @Test
    public void followerCountOpensTheFollowersList() throws Exception {
        ItemShowPersonActivity screen = Jobs.start(ItemShowPersonActivity.class,
                ItemShowPersonActivity.newIntent(RuntimeEnvironment.getApplication(), "u2"));
        Jobs.idleUntil("the person's page", () -> Screens.requested("/user/u2/social_info")
                && screen.findViewById(R.id.follower).isShown());
        Jobs.tap(screen.findViewById(R.id.follower));
        // The tap only records the intent. The test starts UserListActivity from it so the list
        // loads the way the page asked.
        android.content.Intent list = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        UserListActivity followers = Jobs.start(UserListActivity.class, list);
        // The list must both have requested u2's followers and show the name "Cai".
        Jobs.idleUntil("the followers", () -> Screens.requested("/itemshow/author/u2/followers")
                && Screens.shows(followers, "Cai"));
    }

    /** On my own page the cash row, its texts inside it, opens the fans group. */
    @Test
    public void myCashRowOpensTheFansGroup() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        ItemShowPersonActivity screen = Jobs.start(ItemShowPersonActivity.class,
                ItemShowPersonActivity.newIntent(RuntimeEnvironment.getApplication(), me));
        // The wait is on the cash_count text, but the tap goes to the enclosing R.id.cash row. So
        // a tap on the row itself must start the fans group.
        Jobs.idleUntil("my cash", () -> screen.findViewById(R.id.cash_count).isShown());
        Jobs.tap(screen.findViewById(R.id.cash));
        org.junit.Assert.assertEquals(FansGroupActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a 360x640dp screen a drag up the list slides the header, which sits in the drag layout, away: the shows get the page. */
    @Test
    public void dragUpGivesTheShowsThePageOnSmallScreen() throws Exception {
        ItemShowPersonActivity screen = Jobs.start(ItemShowPersonActivity.class,
                ItemShowPersonActivity.newIntent(RuntimeEnvironment.getApplication(), "u3"));
        RecyclerView shows = (RecyclerView) screen.findViewById(R.id.list);
        Jobs.idleUntil("the person's shows and header", () -> shows.getChildCount() > 0
                && ((android.widget.TextView) screen.findViewById(R.id.name)).length() > 0);
        Jobs.dismissSlideHint(screen);
        Screen.dragUp(screen.getWindow().getDecorView(), 180, 620, 100);
        // The heights are read only once the list has no pending layout left after the drag.
        Jobs.idleUntil("the layout", () -> !shows.isLayoutRequested());
        View page = screen.findViewById(android.R.id.content);
        // The list is as tall as android.R.id.content only when the header has slid fully away.
        org.junit.Assert.assertEquals("the shows' height", page.getHeight(), shows.getHeight());
    }
}
