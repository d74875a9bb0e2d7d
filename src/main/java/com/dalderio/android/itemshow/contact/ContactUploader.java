/*
 * Holds process-wide contact upload state: a lazily created single instance, an in-memory
 * uploading flag shared by UploadContactActivity and ContactUploadService, and per-account upload
 * times. The times are kept in the app preferences under the account uId followed by
 * contact_upload_time. startUpload sets the flag and starts the service, and the service records
 * the time on success.
 */
package com.dalderio.android.itemshow.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.user.Account;

public final class ContactUploader {

    private static ContactUploader instance = null;

    private boolean uploading = false;

    /**
     * The class lock is taken only while instance is still null, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ContactUploader getInstance() {
        if (instance == null) {
            synchronized (ContactUploader.class) {
                if (instance == null) {
                    instance = new ContactUploader();
                }
            }
        }
        return instance;
    }


    /**
     * Returns true only if the contacts query returns at least one row. Any exception, such as a
     * SecurityException when contacts can't be read, gives false after the cursor is closed.
     */
    public boolean hasContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor.getCount() == 0) {
                cursor.close();
                return false;
            } else {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return false;
        }
    }

    public boolean hasUploaded() {
        SharedPreferences sp = DaldeRio.getInstance().getPreferences();
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !TextUtils.isEmpty(account.uId)) {
            return sp.contains(account.uId + "contact_upload_time");
        } else {
            return false;
        }
    }

    public boolean needsUpload() {
        SharedPreferences sp = DaldeRio.getInstance().getPreferences();
        Account account = AccountManager.getInstance().getCurrentAccount();
        // Seven days in milliseconds: 7*24*60*60*1000 = 604800000.
        final long milli = 7*24*60*60*1000L;

        // With no stored time the default is now, so the difference is about 0 and the result is
        // false. A time stored eight days ago gives 691200000 > 604800000, so the result is true.
        if (account != null && !TextUtils.isEmpty(account.uId)
                && System.currentTimeMillis() - sp.getLong(
                        account.uId + "contact_upload_time", System.currentTimeMillis()) > milli) {
            return true;
        } else {
            return false;
        }
    }

    public void recordUploadTime() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        SharedPreferences.Editor edit = DaldeRio.getInstance().getPreferences().edit();
        if (account != null && !TextUtils.isEmpty(account.uId)) {
            edit.putLong(account.uId + "contact_upload_time", System.currentTimeMillis());
        }
        // apply also runs when no account is signed in, and then it applies an empty edit.
        edit.apply();
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void startUpload(Context context) {
        setUploading(true);
        ContactUploadService.start(context, true);
    }
}
