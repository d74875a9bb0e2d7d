/*
 * Registers a fresh author with one show in the backend and opens the person screen with that
 * author as a parcelable extra. The first test checks the name, the following text, the show count
 * and the rows loaded from the author endpoint. The second test checks the layout: the toolbar
 * sits at the top, and the shows list fills the drag layout below its first child.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.InstagramPersonActivity;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.CommunityEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyInstagramPersonTest {

    /** The legacy profile of an author shows their name, their show and following counts and their shows from the backend. */
    @Test
    public void instagramPersonActivity_showsAuthorAndShows() throws Exception {
        User author = newAuthorWithAShow();
        // The avatar url is built by the shared backend's imageUrl from a per-user path, so the
        // screen's avatar request goes to the test backend.
        author.setAvatarUrl(ShopBackend.shared().imageUrl("/img/user/" + author.getId() + ".png"));
        author.setNumFollowings(3);
        InstagramPersonActivity activity = open(author);
        assertEquals(author.getName(), ((TextView) activity.findViewById(R.id.item_show_title)).getText().toString());
        TextView shows = (TextView) activity.findViewById(R.id.show);
        String one = activity.getString(R.string.showcount, "1");
        // Waits for both the count text, formatted with the string "1", and at least one row. Both
        // come from the asynchronous author request, so checking only one could pass early.
        Jobs.idleUntil("the author's shows", () -> one.equals(shows.getText().toString())
                && LegacyWardrobeTest.rows(activity.findViewById(R.id.container)) > 0);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/itemshow/author/" + author.getId()));
        assertEquals("Following 3", ((TextView) activity.findViewById(R.id.following)).getText().toString());
    }

    /** The author's header with its own toolbar is on top, and the shows get all the room under it in the drag layout. */
    @Test
    public void instagramPersonActivity_showsHaveRoomOnSmallScreen() throws Exception {
        InstagramPersonActivity activity = open(newAuthorWithAShow());
        View shows = activity.findViewById(R.id.time_line_main);
        Jobs.idleUntil("the author's shows", () -> LegacyWardrobeTest.rows(shows) > 0
                && activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue("the shows have " + shows.getHeight() + "px", shows.getHeight() > 100 && ((ViewGroup) shows).getChildCount() > 0);
        assertEquals(0, com.dalderio.android.order.Screen.top(activity.findViewById(R.id.toolbar)));
        ViewGroup drag = (ViewGroup) activity.findViewById(R.id.drag_layout);
        // The shows list must take exactly the drag layout's height minus its first child's
        // height. For example, a 1000 px drag layout with a 300 px header leaves 700 px.
        assertEquals(drag.getHeight() - drag.getChildAt(0).getHeight(), shows.getHeight());
    }

    /** A newly registered author with one show in the backend. */
    private static User newAuthorWithAShow() {
        // The phone number is 136 followed by eight zero-padded digits of nanoTime modulo
        // 100000000, so each call is very likely to register a new user. For example, nanoTime
        // 1234567890123 gives 67890123 and the phone 13667890123.
        String phone = String.format("136%08d", Math.abs(System.nanoTime()) % 100000000L);
        AccountEndpoints.addUser(phone, "secret6");
        User author = new User();
        // The id is read back from the backend's record for that phone, so the show and the opened
        // screen both use the id the backend assigned.
        author.setId(AccountEndpoints.userValue(phone, "id"));
        author.setName("Author " + phone);
        CommunityEndpoints.addShow(author.getId(), "A show of " + phone);
        return author;
    }

    private static InstagramPersonActivity open(User author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramPersonActivity.class).putExtra("parcelable", author);
        return Jobs.start(InstagramPersonActivity.class, intent);
    }
}
