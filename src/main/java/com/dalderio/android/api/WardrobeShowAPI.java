/*
 * Builds VolleyAPI request descriptors for wardrobe show feeds, single shows, comments, likes,
 * deletions, tags, topics and friend suggestions, without sending them. Most read endpoints branch
 * on CommonHelper.isLoggedIn(). When logged out, the URL gets CommonHelper's common query and
 * later parameters are joined with '&'. When logged in, parameters start with '?' and the
 * four-argument GET is used with its flag set. Paged feeds clamp their inputs the same way before
 * building the query. Like, unlike, delete, comment and friend calls always use the flagged GET or
 * POST form.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;
import android.text.TextUtils;

import com.dalderio.android.helper.CommonHelper;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿搭秀相关接口
 * 请求方法: 0 为 GET, 1 为 POST
 */
public class WardrobeShowAPI {
    /**
     * Same value as UserAPI's root, but each class keeps its own copy, so changing one does not
     * move the other.
     */
    private static final String ROOT = "https://api.mall.example/ios/v1";

    /**
     * 获取精选穿搭秀列表
     */
    public static VolleyAPI getWellChosenTimeline(int page, int numPerPage, int likeAvatarNum) {
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/timeline/well_chosen");
        VolleyAPI api;
        // Page below 1 becomes 0, numPerPage up to 5 becomes 5, and likeAvatarNum up to 0 becomes
        // 10. So (-1, 3, 0) yields page=0&num_per_page=5&like_avatar_num=10, while (2, 20, 4)
        // passes through unchanged.
        if (page <= 0) {
            page = 0;
        }
        if (numPerPage <= 5) {
            numPerPage = 5;
        }
        if (likeAvatarNum <= 0) {
            likeAvatarNum = 10;
        }
        if (!CommonHelper.isLoggedIn()) { //未登录
            // The paging fields follow the common query, so they are joined with '&' and the
            // URL-only constructor is used.
            url.append(CommonHelper.getCommonQuery());
            url.append("&page=").append(page).append("&num_per_page=").append(numPerPage).
                    append("&like_avatar_num=").append(likeAvatarNum);
            api = new VolleyAPI(url);
        } else { //已登录
            // With no common query, the paging fields open the query with '?'.
            url.append("?page=").append(page).append("&num_per_page=").append(numPerPage).
                    append("&like_avatar_num=").append(likeAvatarNum);
            api = new VolleyAPI(0, url, true, null);
        }
        return api;
    }


    /**
     * 获取独立品牌列表
     */
    public static VolleyAPI getIndieTimeline(int page, int numPerPage, int likeAvatarNum) {
        // Same clamping and login branching as getWellChosenTimeline; only the path differs.
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/timeline/indie");
        VolleyAPI api;
        if (page <= 0) {
            page = 0;
        }
        if (numPerPage <= 5) {
            numPerPage = 5;
        }
        if (likeAvatarNum <= 0) {
            likeAvatarNum = 10;
        }
        if (!CommonHelper.isLoggedIn()) { //未登录
            url.append(CommonHelper.getCommonQuery());
            url.append("&page=").append(page).append("&num_per_page=").append(numPerPage).
                    append("&like_avatar_num=").append(likeAvatarNum);
            api = new VolleyAPI(url);
        } else { //已登录
            url.append("?page=").append(page).append("&num_per_page=").append(numPerPage).
                    append("&like_avatar_num=").append(likeAvatarNum);
            api = new VolleyAPI(0, url, true, null);
        }
        return api;
    }

    /**
     * 获取推荐穿搭秀列表
     */
    public static VolleyAPI getRecommendedItemShows(String id) {
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/").append(id).
                append("/recommend");
        // No paging or other parameters here, so the logged-out branch appends only the common
        // query.
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            url.append(CommonHelper.getCommonQuery());
            return new VolleyAPI(url);
        }
    }

    /**
     * 获取单个穿搭秀
     */
    public static VolleyAPI getItemShow(String id) {
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/").append(id);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            url.append(CommonHelper.getCommonQuery());
            return new VolleyAPI(url);
        }
    }

    /**
     * 删除单个评论
     */
    public static VolleyAPI deleteComment(Serializable cid) {
        // %s uses cid's toString(), so a Long 77 gives /itemshow/comment/77/delete; the deletion
        // is issued as a flagged GET.
        return new VolleyAPI(0,
                String.format("%s/itemshow/comment/%s/delete", ROOT, cid), true, null);
    }

    /**
     * 删除单个穿搭秀
     */
    public static VolleyAPI deleteItemShow(Serializable id) {
        return new VolleyAPI(0,
                String.format("%s/itemshow/%s/delete", ROOT, id), true, null);
    }

    /**
     * 获取用户所有穿搭秀
     */
    public static VolleyAPI getAuthorItemShows(int page, int numPerPage,
                                               int likeAvatarNum, String author) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/itemshow/author/").append(author);
        if (page <= 0) {
            page = 0;
        }
        if (numPerPage <= 5) {
            numPerPage = 5;
        }
        if (likeAvatarNum <= 0) {
            likeAvatarNum = 10;
        }

        // Login state is read once and used both to pick the separator and as the constructor
        // flag, so the two always agree.
        boolean isUserLoggedIn = CommonHelper.isLoggedIn();

        if (!isUserLoggedIn) {
            url.append(CommonHelper.getCommonQuery()).append("&");
        } else {
            url.append("?");
        }
        url.append("page=").append(page).append("&num_per_page=").append(numPerPage).
                append("&like_avatar_num=").append(likeAvatarNum);

        return new VolleyAPI(0, url, isUserLoggedIn, null);
    }

    /**
     * 按标签获取穿搭秀列表
     */
    public static VolleyAPI getItemShowsByTag(int page, int numPerPage,
                                              int likeAvatarNum, String tag) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/itemshow/list_by_tag");
        if (page <= 0) {
            page = 0;
        }
        if (numPerPage <= 5) {
            numPerPage = 5;
        }
        if (likeAvatarNum <= 0) {
            likeAvatarNum = 10;
        }
        if (!CommonHelper.isLoggedIn()) { //未登录
            url.append(CommonHelper.getCommonQuery());
            url.append("&");
        } else {
            url.append("?");
        }
        // The tag comes first in the query, ahead of the paging fields.
        url.append("tag=").append(tag).append("&page=").append(page).
                append("&num_per_page=").append(numPerPage).
                append("&like_avatar_num=").append(likeAvatarNum);

        VolleyAPI api;
        if (CommonHelper.isLoggedIn()) {
            api = new VolleyAPI(0, url, true, null);
        } else {
            api = new VolleyAPI(url);
        }

        return api;
    }

    /**
     * 获取未读穿搭秀列表
     */
    public static VolleyAPI getUnreadItemShows() {
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/unread");
        VolleyAPI api;

        // Takes no parameters, so only the logged-out branch changes the URL.
        if (CommonHelper.isLoggedIn()) {
            api = new VolleyAPI(0, url, true, null);
        } else {
            url.append(CommonHelper.getCommonQuery());
            api = new VolleyAPI(url);
        }

        return api;
    }

    /**
     * 喜欢一个穿搭秀
     */
    public static VolleyAPI likeItemShow(String id) {
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/").append(id).append("/like");

        // Like and unlike are both flagged GETs, differing only in the last path segment.
        return new VolleyAPI(0, url, true, null);
    }

    /**
     * 取消喜欢一个穿搭秀
     */
    public static VolleyAPI unlikeItemShow(String id) {
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/").append(id).append("/unlike");

        return new VolleyAPI(0, url, true, null);
    }

    /**
     * 发起评论
     */
    public static VolleyAPI postComment(String itemShowId,
                                        String content,
                                        String toUser) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/itemshow/").append(itemShowId).append("/comments");
        Map<String, String> params = new HashMap<>(1);
        // content and to_user are packed into one JSON string sent as the single field data. A
        // null toUser leaves to_user out, because JSONObject.put with a null value removes the
        // key.
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("to_user", toUser);
        } catch (JSONException e) {
            // On JSONException the trace is printed and the request is still built from whatever
            // keys were added.
            e.printStackTrace();
        }
        params.put("data", object.toString());
        return new VolleyAPI(1, url, true, params);
    }

    /**
     * 获取评论列表
     */
    public static VolleyAPI getComments(String itemShowId, int page) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/itemshow/" + itemShowId + "/comments");
        if (CommonHelper.isLoggedIn())
        {
            // Unlike the feeds, page is passed through unclamped.
            url.append("?page=").append(page);
            return new VolleyAPI(0, url, true, null);
        } else {
            url.append(CommonHelper.getCommonQuery());
            url.append("&page=").append(page);
            return new VolleyAPI(url);
        }
    }

    /**
     * 获取话题穿搭秀列表
     */
    public static VolleyAPI getTopicItemShows(final String topic) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/itemshow/topic");
        if (!CommonHelper.isLoggedIn())
        {
            url.append(CommonHelper.getCommonQuery());
            url.append("&tag=");
        } else {
            url.append("?tag=");
        }
        // URLEncoder form-encodes the topic with the platform default charset, so "summer look"
        // becomes summer+look.
        url.append(URLEncoder.encode(topic));

        // Unlike the other readers, this always uses the four-argument form, with the flag
        // following the login state.
        return new VolleyAPI(0, url, CommonHelper.isLoggedIn(), null);
    }

    /**
     * 获取时间轴
     */
    public static VolleyAPI getTimeline(int page, int numPerPage, int likeAvatarNum) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/itemshow/timeline");
        VolleyAPI api;
        // Same clamping and login branching as the well-chosen and indie feeds, on the plain
        // timeline path.
        if (page <= 0) {
            page = 0;
        }
        if (numPerPage <= 5) {
            numPerPage = 5;
        }
        if (likeAvatarNum <= 0) {
            likeAvatarNum = 10;
        }
        if (!CommonHelper.isLoggedIn()) { //未登录
            url.append(CommonHelper.getCommonQuery());
            url.append("&page=").append(page).append("&num_per_page=").append(numPerPage).
                    append("&like_avatar_num=").append(likeAvatarNum);
            api = new VolleyAPI(url);
        } else { //已登录
            url.append("?page=").append(page).append("&num_per_page=").append(numPerPage).
                    append("&like_avatar_num=").append(likeAvatarNum);
            api = new VolleyAPI(0, url, true, null);
        }
        return api;
    }

    /**
     * 可关注的好友数
     * @param dataSource 好友来源, 例如 "contact"
     */
    public static VolleyAPI followCount(String dataSource) {
        // dataSource is appended raw as the query value.
        return new VolleyAPI(0, ROOT + "/itemshow/friends_to_follow_count?data_source=" + dataSource, true, null);
    }

    /**
     * 推荐关注的好友
     * @param type 好友类型, 例如 "all"
     */
    public static VolleyAPI friendsRecommendation(String type) {
        return new VolleyAPI(0, ROOT + "/itemshow/friends_recommendation?type=" + type, true, null);
    }

    /**
     * 热门用户, 从 maxId 之后开始; maxId 为空时从头开始
     */
    public static VolleyAPI hotUsers(String maxId) {
        // Page size is fixed at 20. An empty or null maxId sends only num_per_page=20, while maxId
        // 500 adds &user_id=500.
        StringBuilder url = new StringBuilder(ROOT).append("/itemshow/hot_users?num_per_page=20");
        if (!TextUtils.isEmpty(maxId)) {
            url.append("&user_id=").append(maxId);
        }
        return new VolleyAPI(0, url, true, null);
    }

}
