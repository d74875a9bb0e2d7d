/*
 * Builds requests for item-show social features: follower and following lists, like lists, image
 * upload tokens, image tags and posting a new item show. The paged lists format the page into the
 * URL. They choose the code-0 form with true for logged-in users and the one-argument form
 * otherwise. Unlike other classes, the guest branch here appends no guest query. Posting
 * serializes the content, items, images and optional title into one JSON data field.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;
import android.text.TextUtils;

import com.dalderio.android.helper.CommonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * instagram
 */
public class InstagramAPI {

    /**
     * 取得某一个人的粉丝列表
     *
     * @param userId  用户id
     * @param pageNum int 页码
     * @return VolleyAPI
     */
    public static VolleyAPI authorFollowers(Serializable userId, int pageNum) {
        String url = "https://api.shop.example/ios/v1";
        // Example: userId 7 and pageNum 2 give
        // .../itemshow/author/7/followers?page=2&num_per_page=30. The page size is fixed at 30 and
        // is not a parameter.
        url += String.format("/itemshow/author/%s/followers?page=%d&num_per_page=30", userId, pageNum);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url);
        }
    }

    /**
     * 取得某一个人关注的用户
     *
     * @param userId  用户id
     * @param pageNum int 页码
     * @return VolleyAPI
     */
    public static VolleyAPI authorFollowings(Serializable userId, int pageNum) {
        String url = "https://api.shop.example/ios/v1";
        url += String.format("/itemshow/author/%s/followings?page=%d&num_per_page=30", userId, pageNum);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url);
        }
    }

    /**
     * Ins的点赞列表
     *
     * @param itemshowId Serializable
     * @param pageNum    int
     * @return VolleyAPI
     */
    public static VolleyAPI itemShowLikes(Serializable itemshowId, int pageNum) {
        // The base URL is the first format argument. This endpoint's page-size parameter is named
        // number_per_page, whereas the follower lists use num_per_page.
        String url = String.format("%s/itemshow/%s/like_by?page=%d&number_per_page=30", "https://api.shop.example/ios/v1", itemshowId, pageNum);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url);
        }
    }

    /**
     * imageUploadToken
     *
     * @return VolleyAPI
     */
    public static VolleyAPI imageUploadToken(int number) {
        // number is sent as a query parameter with no range check here.
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/image/upload_token?number=" + number, true, null);
    }

    public static VolleyAPI imageTags(String id, JSONArray tags) {
        String url = String.format("%s/image/%s/tags", "https://api.shop.example/ios/v1", id);
        Map<String, String> parameter = new HashMap<>();
        // The tags array's JSON text goes into a single tags form field. A null tags throws
        // NullPointerException.
        parameter.put("tags", tags.toString());
        return new VolleyAPI(1, url, true, parameter);
    }

    public static VolleyAPI createItemShow(JSONArray items, String title, String content, JSONArray images) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("items", items);
            jsonObject.put("images", images);
            // Title is omitted when null or empty. The other three keys are always put, and
            // org.json removes any whose value is null.
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put("title", title);
            }
        } catch (JSONException ignored) {
        }

        Map<String, String> parameter = new HashMap<>();
        parameter.put("data", String.valueOf(jsonObject));

        return new VolleyAPI(1, "https://api.shop.example/ios/v1/itemshow", true, parameter);
    }
}
