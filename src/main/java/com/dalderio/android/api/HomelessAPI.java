/*
 * Groups request builders that fit no other API class: navigation, category listings, sharing,
 * banners, popups and generic hybrid pages. Public content uses the one-argument VolleyAPI
 * constructor, and user-specific lists use code 0 with true. Share calls branch on login state and
 * append the guest query for guests. categoryItems reuses ItemAPI.searchParams for its filter
 * payload, and shareLink returns a plain web URL rather than a request.
 */
package com.dalderio.android.api;

import android.support.annotation.Nullable;
import android.support.volley.VolleyAPI;
import android.text.TextUtils;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 不知道该归类的
 */
public class HomelessAPI {

    /**
     * 主导航
     */
    public static VolleyAPI mainNavigation() {
        return new VolleyAPI("https://api.shop.example/ios/v1/page_view/main_navigation");
    }

    public static VolleyAPI categoryItems(String method, SearchOptions options, String categoryId, boolean editorPickup) {
        VolleyAPI volleyAPI;
        Map<String, String> parameter = new WeakHashMap<>();
        // category_id is omitted when null or empty, so the server then receives only the filter
        // data and the editor_pickup flag.
        if (!TextUtils.isEmpty(categoryId)) {
            parameter.put("category_id", categoryId);
        }
        // searchParams is called with isAll false, so count_fields is never part of this payload.
        parameter.put("data", String.valueOf(ItemAPI.searchParams(options, false)));
        parameter.put("editor_pickup", String.valueOf(editorPickup));
        // The method string is upper-cased before matching. Only POST selects code 1; any other
        // value falls back to code 0, and a null method throws NullPointerException. Both branches
        // send the same map with false.
        switch (method.toUpperCase()) {
            case "POST":
                volleyAPI = new VolleyAPI(1, "https://api.shop.example/ios/v1/home/category", false, parameter);
                break;

            default:
                volleyAPI = new VolleyAPI(0, "https://api.shop.example/ios/v1/home/category", false, parameter);
                break;
        }
        return volleyAPI;
    }

    /**
     * Each constant's name() is used verbatim as a path segment by shareDetail, sharedRecord and
     * shareLink, so renaming a constant changes those URLs.
     */
    public enum ShareType {item, itemshow, board, mall, web, itemshow_post, board_list, others}

    /**
     * 分享
     */
    public static VolleyAPI shareDetail(ShareType type, Serializable target_id) {
        String formatter = "https://api.shop.example/ios/v1/share/%s/%s";
        // Example: type item and target_id 42 give .../share/item/42. The guest branch appends the
        // guest query to the formatted string.
        String url = String.format(formatter, type.name(), target_id);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url + CommonHelper.guestQuery());
        }
    }

    public static VolleyAPI sharedRecord(ShareType type, Serializable targetId) {
        // Builds the same share path as shareDetail with /shared added, using a StringBuilder. The
        // guest branch appends the guest query to that builder.
        StringBuilder sb = new StringBuilder("https://api.shop.example/ios/v1");
        sb
                .append("/share")
                .append("/")
                .append(type.name())
                .append("/")
                .append(targetId)
                .append("/shared");
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, sb, true, null);
        } else {
            return new VolleyAPI(sb.append(CommonHelper.guestQuery()));
        }
    }

    public static VolleyAPI hongbaoShareInfo(String orderId) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/hongbao/by_order/" + orderId + "/share_info", true, null);
    }

    /**
     * user's rewarded shares
     */
    public static VolleyAPI rewardedShares(int page) {
        // page goes into the query string as given, with no bounds check. allShares follows the
        // same pattern.
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/user/shares/rewarded?page=" + page, true, null);
    }

    /**
     * user's shares
     */
    public static VolleyAPI allShares(int page) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/user/shares/all?page=" + page, true, null);
    }

    /**
     * 大麦币兑换优惠券列表
     */
    public static VolleyAPI coinCashList() {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/coin/cash/list", true, null);
    }

    /**
     * 首页广告
     */
    public static VolleyAPI homeImages() {
        return new VolleyAPI("https://api.shop.example/ios/v1/home_images");
    }

    /**
     * 获得精选板块的品牌
     */
    public static VolleyAPI boardBrands() {
        return new VolleyAPI("https://api.shop.example/ios/v1/board/brands");
    }

    /**
     * 获得精选板块以往的专题
     */
    public static VolleyAPI archivedBanners() {
        return new VolleyAPI("https://api.shop.example/ios/v1/banners/archived");
    }

    /**
     * 获得精选板块的新品汇
     */
    public static VolleyAPI newBoardBrands() {
        return new VolleyAPI("https://api.shop.example/ios/v1/board/brands/new");
    }

    /**
     * get main popup
     *
     * @param skip last popup id, may be null
     */
    public static VolleyAPI mainPopup(@Nullable Serializable skip) {
        String formatter = "https://api.shop.example/ios/v1/page_view/main_popup?last_id=%s";
        // A null skip is replaced by an empty string, leaving last_id with no value. Otherwise the
        // value's toString is inserted.
        return new VolleyAPI(String.format(formatter, skip == null ? "" : skip));
    }

    /**
     * 获取指定专题页的数据
     *
     * @param boardName 专题名字
     */
    public static VolleyAPI black5BoardList(String boardName) {
        return new VolleyAPI("https://api.shop.example/ios/v1/black5/board_list/" + boardName);
    }

    /**
     * 获取首页品牌推荐页的配置
     */
    public static VolleyAPI black5Home() {
        return new VolleyAPI("https://api.shop.example/ios/v1/black5/home");
    }

    /**
     * 分类页的 banner
     */
    public static VolleyAPI categoryBanners() {
        return new VolleyAPI("https://api.shop.example/ios/v1/banners/category");
    }

    /**
     * 混合页面的数据: path 接在接口地址后, method 为 "POST" 时用 POST, options 作为 data 参数
     */
    public static VolleyAPI hybrid(String method, String options, String path) {
        Map<String, String> params = new HashMap<>(1);
        params.put("data", options);
        // Only a case-insensitive POST sends the data map; for any other method, options is not
        // sent at all. A null method yields code 0, because equalsIgnoreCase is called on the
        // literal.
        boolean post = "POST".equalsIgnoreCase(method);
        // path is joined directly after the base and its trailing slash. For example, home/x gives
        // .../ios/v1/home/x, while a leading slash in path would produce a double slash.
        return new VolleyAPI(post ? 1 : 0, "https://api.shop.example/ios/v1/" + path, false, post ? params : null);
    }

    /**
     * 分享出去的网页地址
     */
    public static String shareLink(ShareType type, String targetId) {
        return "http://m.store.example/#" + type.name() + "/" + targetId;
    }

}
