/*
 * Builds item-show requests for hot tags, tag suggestions, recently bought items and messages. The
 * imported CommonHelper is the support-library one used for URL encoding. Login checks and the
 * guest query therefore go through the fully qualified com.dalderio helper. Logged-in calls use
 * code 0 with true; guests get the one-argument form with the guest query appended.
 */
package com.dalderio.android.api;

import android.support.helper.CommonHelper;
import android.support.volley.VolleyAPI;

/**
 * ItemShow api
 */
public class ItemShowAPI {
    /**
     * 获得ItemShow中热门标签
     */
    public static VolleyAPI hotTags() {
        String url = "https://api.shop.example/ios/v1" + "/itemshow/hot_tags";
        return new VolleyAPI(url);
    }

    /**
     * get itemShow hint
     */
    public static VolleyAPI tagSuggest(String query) {
        String formatter = "https://api.shop.example/ios/v1" + "/itemshow/tag_suggest?q=%s";
        // The query passes through urlEncode before it is formatted into the q parameter.
        String url = String.format(formatter, CommonHelper.urlEncode(query));
        return new VolleyAPI(url);

    }

    /**
     * get bought from ins
     */
    public static VolleyAPI recentlyBought(int pageNum) {
        String url = "https://api.shop.example/ios/v1" + "/user/recently_bought?page=" + pageNum;
        // The page is already in the query string, so the guest query is appended right after the
        // page number.
        if (com.dalderio.android.helper.CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url + com.dalderio.android.helper.CommonHelper.guestQuery());
        }
    }

    /**
     * get user messages
     */
    public static VolleyAPI messages() {
        String url = "https://api.shop.example/ios/v1" + "/itemshow/message";
        if (com.dalderio.android.helper.CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url + com.dalderio.android.helper.CommonHelper.guestQuery());
        }
    }

    /**
     * get messages by id
     */
    public static VolleyAPI messageById(String messageId) {
        // messageId is concatenated unencoded after message_id=. For guests, the guest query
        // follows it directly.
        String url = "https://api.shop.example/ios/v1" + "/itemshow/message?message_id=" + messageId;
        if (com.dalderio.android.helper.CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url + com.dalderio.android.helper.CommonHelper.guestQuery());
        }
    }
}
