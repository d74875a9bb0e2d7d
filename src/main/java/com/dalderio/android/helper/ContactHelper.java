/*
 * Provides three static steps for the upload screen. hasContacts asks ContactUploader whether
 * contacts are readable. readContacts queries the contacts provider, with one phone query per
 * contact, and builds the JSON array. uploadContacts form-posts that array with the API headers
 * and reports a status to the listener. A successful upload is also recorded through
 * ContactUploader.
 */
package com.dalderio.android.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.itemshow.contact.ContactUploader;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The older upload screen's contacts work: checks that contacts can be read, reads them as
 * {name, phone_numbers: [...]} and uploads them to /users/save_contact. Reading and uploading
 * block, so they run off the main thread.
 */
public class ContactHelper {

    /**
     * False when no contacts can be read; a listener context then hears status 2 (permission).
     */
    public static boolean hasContacts(Context context) {
        boolean has = ContactUploader.getInstance().hasContacts(context);
        // The status reaches the listener only when the context itself implements the listener
        // interface. Otherwise the caller just gets false.
        if (!has && context instanceof ContactHelper$OnContactUploadListener) {
            ((ContactHelper$OnContactUploadListener) context).onUploadResult(2);
        }
        return has;
    }

    /** Contacts without a number are left out; an unreadable book gives an empty array. */
    public static JSONArray readContacts(Context context) {
        JSONArray contacts = new JSONArray();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = null;
        try {
            cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (cur != null && cur.moveToNext()) {
                // The contact id picks that contact's rows in the phone query below.
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                JSONArray numbers = new JSONArray();
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phones != null && phones.moveToNext()) {
                    numbers.put(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
                // Each phone cursor is closed before the next contact is read.
                if (phones != null) {
                    phones.close();
                }
                // A contact without any number is skipped, so the result can be shorter than the
                // contact list.
                if (numbers.length() != 0) {
                    contacts.put(new JSONObject().put("name", name).put("phone_numbers", numbers));
                }
            }
        } catch (JSONException | RuntimeException e) {
            // A failure partway through returns the contacts collected up to that point.
            Timber.w(e, "contacts could not be read");
        } finally {
            // The outer cursor is closed on both the normal and the failing path.
            if (cur != null) {
                cur.close();
            }
        }
        return contacts;
    }

    /** Tells the listener 0 when the server took the contacts, 2 when there were none, else 1. */
    public static void uploadContacts(ContactHelper$OnContactUploadListener listener, JSONArray contacts) {
        // Nothing to send: the listener hears 2 and no connection is opened.
        if (contacts == null || contacts.length() == 0) {
            listener.onUploadResult(2);
            return;
        }
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        // Any outcome other than a 200 response leaves this status at 1.
        int stat = 1;
        try {
            // The base URL has no trailing slash, so the path joins without a double slash.
            conn = (HttpURLConnection) new URL(EndPointSettings.getBaseUrl() + "/users/save_contact").openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            // The API headers are added only when getHeaders returns a map.
            Map<String, String> headers = MomosoApiService.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            out = new DataOutputStream(conn.getOutputStream());
            // The body is one form field whose value is the URL-encoded JSON text, for example
            // contact_data=%5B%7B%22name%22...
            out.write(("contact_data=" + URLEncoder.encode(contacts.toString(), "UTF-8")).getBytes("UTF-8"));
            out.flush();
            // Only exactly 200 counts as success; for example, a 201 response still reports 1.
            if (conn.getResponseCode() == 200) {
                ContactUploader.getInstance().recordUploadTime();
                stat = 0;
            }
        } catch (IOException e) {
            Timber.w(e, "contacts upload failed");
        } finally {
            // The stream and the connection are released whether the upload succeeded or not.
            IOHelper.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The listener is told on the thread that called uploadContacts.
        listener.onUploadResult(stat);
    }
}
