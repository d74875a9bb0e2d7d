/*
 * Formats a stored comment time as relative text such as "just now" or minutes ago, and tells
 * whether a user id belongs to the logged-in account.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.user.Account;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import timber.log.Timber;

public final class ItemShowHelper {

    // get() is overridden, so every call returns a fresh format
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder
            = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat get() {
            return create();
        }

        // kk is the 1–24 hour field, and parsing uses the default locale and time zone.
        public SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy-MM-dd kk:mm", Locale.getDefault());
        }
    };

    /**
     * @param commentTime time in "yyyy-MM-dd kk:mm" format
     */
    public static String formatRelativeTime(Context context, String commentTime) {
        try {
            // Null or empty input returns an empty string.
            if (TextUtils.isEmpty(commentTime)) {
                commentTime = "";
            } else {
                // A parse failure leaves commentTime untouched, so the raw input string is
                // returned.
                long timestamp = dateFormatHolder.get().parse(commentTime).getTime();
                long currentTimestamp = System.currentTimeMillis();
                // A time under a minute ago shows "just now"; a time in the future gives a
                // negative gap and shows "just now" too.
                if (currentTimestamp - timestamp < DateUtils.MINUTE_IN_MILLIS) {
                    commentTime = context.getString(R.string.timestamp_just_now);
                } else {
                    // Minute resolution, with abbreviated months for older dates, for example "5
                    // minutes ago".
                    commentTime = String.valueOf(
                            DateUtils.getRelativeTimeSpanString(timestamp, currentTimestamp,
                                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH));
                }
            }
        } catch (ParseException e) {
            Timber.e(e, e.getMessage());
        }
        return commentTime;
    }

    public static boolean isCurrentUser(String userId) {
        boolean isCurrentUser = false;
        // False unless a user is logged in, the id is non-empty and an account is present; the
        // match is an exact equals on uId.
        if (AccountManager.isLoggedIn()) {
            if (!TextUtils.isEmpty(userId)) {
                Account account = AccountManager.getInstance().getCurrentAccount();
                if (account != null) {
                    isCurrentUser = userId.equals(account.uId);
                }
            }
        }
        return isCurrentUser;
    }
}
