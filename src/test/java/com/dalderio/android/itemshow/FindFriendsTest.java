/*
 * Registers an in-memory contacts provider and signs in. It then follows the find-friends path
 * from the recommendation screen to the upload screen, runs the upload service by hand, and ends
 * on the contact friends screen that opens afterwards. The second test makes the backend fail the
 * contact-save path. It checks that the upload screen brings back its button and hides its
 * progress. Each test registers the provider itself. The failing path is removed in a finally
 * block, so later tests see a working backend.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.itemshow.contact.ContactFriendActivity;
import com.dalderio.android.itemshow.contact.ContactUploadService;
import com.dalderio.android.itemshow.contact.UploadContactActivity;
import com.dalderio.android.itemshow.recommend.FriendRecommendActivity;
import com.dalderio.backend.CommunityEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone's contacts are uploaded, and the friends found among them are offered. */
@RunWith(BackendTestRunner.class)
public class FindFriendsTest {

    /** The phone's address book: Ben has an account in the shop, Zoe has none. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider ready; it holds no state to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries are told apart by URI: one under the phone data URI gets numbers, and any
            // other URI gets the contact list.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The contact id is read from the end of the selection, so =1 yields the first
                // number and =2 the second. Any other id, such as 3, yields an empty cursor,
                // modelling a contact with no number.
                if (selection.endsWith("=1")) {
                    phones.addRow(new Object[] {"138 0000 0002"});
                } else if (selection.endsWith("=2")) {
                    phones.addRow(new Object[] {"139 0000 0009"});
                }
                return phones;
            }
            // Three contacts are listed but only two have numbers, so a full upload stores two
            // phones.
            MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[] {"1", "Ben"});
            people.addRow(new Object[] {"2", "Zoe"});
            people.addRow(new Object[] {"3", "No number"});
            return people;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAreUploadedAndFriendsOffered() throws Exception {
        // Registering under the contacts authority before anything reads contacts makes the upload
        // read these rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;

        FriendRecommendActivity recommend = Jobs.start(FriendRecommendActivity.class);
        // Both the follow-count request and a known user's name must appear before the list's
        // first child is tapped.
        Jobs.idleUntil("the hot users", () -> Screens.requested("/itemshow/friends_to_follow_count")
                && Screens.shows(recommend, "Cai"));
        Jobs.tap(((RecyclerView) recommend.findViewById(R.id.list)).getChildAt(0));
        Intent next = shadowOf(recommend).getNextStartedActivity();
        assertEquals(UploadContactActivity.class.getName(), next.getComponent().getClassName());
        UploadContactActivity upload = Jobs.start(UploadContactActivity.class, next);
        // The button's top on screen must be at or below the toolbar's bottom, so the toolbar
        // cannot cover it.
        assertTrue("the upload button lies under the toolbar",
                com.dalderio.android.order.Screen.top(upload.findViewById(R.id.upload_button)) >= upload.findViewById(R.id.toolbar).getBottom());
        Jobs.tap(upload.findViewById(R.id.upload_button));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ContactUploadService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds and runs it itself;
        // startCommand gets flags 0 and start id 1.
        Robolectric.buildService(ContactUploadService.class, service).create().startCommand(0, 1);
        // Two stored phones match the provider's two contacts with numbers; the third contact adds
        // none.
        Jobs.idleUntil("the upload", () -> CommunityEndpoints.contactPhonesOf(me).size() == 2);
        assertTrue(CommunityEndpoints.contactPhonesOf(me).contains("139 0000 0009"));

        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        Jobs.idleUntil("the friends screen", () -> {
            Intent friendsIntent = shadowOf(upload).peekNextStartedActivity();
            return friendsIntent != null && ContactFriendActivity.class.getName().equals(friendsIntent.getComponent().getClassName());
        });
        ContactFriendActivity friends = Jobs.start(ContactFriendActivity.class, shadowOf(upload).getNextStartedActivity());
        Jobs.idleUntil("the contact to invite", () -> Screens.shows(friends, "Zoe"));
        assertEquals(0, com.dalderio.android.order.Screen.top(friends.findViewById(R.id.toolbar)));
    }

    /** A failed upload hands the button back, so the user can try again. */
    @Test
    public void aFailedUploadCanBeTriedAgain() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Jobs.signIn();
        UploadContactActivity upload = Jobs.start(UploadContactActivity.class);
        // The save path fails only after the screen is up, and the finally block clears it even
        // when an assertion fails.
        ShopBackend.shared().failingPaths.add("/users/save_contact");
        try {
            Jobs.tap(upload.findViewById(R.id.upload_button));
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(ContactUploadService.class, service).create().startCommand(0, 1);
            // A shown button with a hidden progress container is the state that lets the user try
            // the upload again.
            Jobs.idleUntil("the upload button back", () -> upload.findViewById(R.id.upload_button).isShown());
            assertFalse(upload.findViewById(R.id.upload_progress_container).isShown());
        } finally {
            ShopBackend.shared().failingPaths.remove("/users/save_contact");
        }
    }
}
