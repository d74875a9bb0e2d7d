/*
 * Checks that the legacy contact upload screen reads the device address book, sends the numbers to
 * the backend under the signed-in user, then starts the recommendation screen. A nested content
 * provider answers queries on the contacts authority: two fixed people, or one number for a phone
 * lookup. The test registers that provider first. It then signs up and waits for the account,
 * because the upload is checked against the current user's id.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.activity.RecommendActivity;
import com.dalderio.android.activity.UploadContactActivity;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BackendTestRunner.class)
public class LegacyUploadContactTest {

    /** The phone's address book: Ann and Bo, each with one number, looked up by contact id as the legacy reader does. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Queries are told apart by URI prefix: anything under the phone data URI gets one number,
         * anything else gets the people list. A phone lookup needs args with at least one element,
         * or this throws. Contact id "1" gets the number ending 0001, and any other id, such as
         * "2", gets the one ending 0002.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[] {"1".equals(args[0]) ? "137 0000 0001" : "137 0000 0002"});
                return phones;
            }
            // Projection, selection and sort order are ignored, so every non-phone query yields
            // both rows in this order with only the id and name columns.
            MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[] {"1", "Ann"});
            people.addRow(new Object[] {"2", "Bo"});
            return people;
        }

        /**
         * The type and write calls do nothing: type and insert give null, and delete and update
         * report zero rows.
         */
        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The legacy contact upload sends the phone's contacts to the backend, then opens the contact recommendations. */
    @Test
    public void uploadContactActivity_uploadsContactsAndOpensRecommendations() throws Exception {
        // Registered before the activity starts, so the activity's resolver queries on the
        // contacts authority reach the nested provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        OrderFixture.signUpFresh();
        // Sign-up completes asynchronously; reading uId before the account exists would throw a
        // NullPointerException.
        Jobs.idleUntil("the new account", () -> AccountManager.getInstance().getCurrentAccount() != null);
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        UploadContactActivity activity = Jobs.start(UploadContactActivity.class);
        Jobs.tap(activity.findViewById(R.id.upload_button));
        // The activity finishing marks the end of the upload round trip, so the backend check
        // below does not run early.
        Jobs.idleUntil("the upload", () -> activity.isFinishing());
        // Bo's number is returned only for an id other than "1", so finding it shows the
        // per-contact phone lookup ran past Ann.
        assertTrue(CommunityEndpoints.contactPhonesOf(me).contains("137 0000 0002"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        // A missing "type" extra reads as 0 and fails, so the recommendation screen must be
        // started with the extra set to 1.
        assertTrue(next.getIntExtra("type", 0) == 1);
    }
}
