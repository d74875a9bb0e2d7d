package com.dalderio.android.helper;

import android.content.Context;
import android.net.Uri;

import com.dalderio.android.hack.EndPointSettings;

/**
 * Links to the customer-service web page, which MobileWebActivity shows.
 */
public class KefuHelper {

    /** The customer-service page about an item; an id below 0 asks about nothing in particular. */
    public static String buildLink(Context context, long itemId) {
        Uri.Builder builder = Uri.parse(EndPointSettings.getEndpoint() + "/kefu").buildUpon();
        if (itemId >= 0) {
            builder.appendQueryParameter("item_id", String.valueOf(itemId));
        }
        return builder.build().toString();
    }

    public static String getKefuLink(Context context, long itemId) {
        return buildLink(context, itemId);
    }
}
