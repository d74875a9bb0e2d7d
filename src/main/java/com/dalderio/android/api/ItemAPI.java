/*
 * Builds product requests: timelines, boards, search, suggestions, favorites and paged item lists.
 * searchParams is the shared serializer that turns a SearchOptions into the JSON body used by
 * searchItems, itemCounts and HomelessAPI.categoryItems. Its isAll flag adds count_fields only for
 * the counting call. Favorite, detail and timeline calls branch on login state, and most listings
 * use the one-argument constructor with the page in the URL.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;
import android.text.TextUtils;
import android.util.Log;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品相关接口
 */
public class ItemAPI {

    /**
     * 获取时间线
     */
    public static VolleyAPI timeline(int pageNum) {
        // The guest branch uses the two-argument constructor with code 0 instead of the
        // four-argument form, and appends no guest query.
        return CommonHelper.isLoggedIn()
                ? new VolleyAPI(0, "https://api.shop.example/ios/v1/timeline?page=" + pageNum, true, null)
                : new VolleyAPI(0, "https://api.shop.example/ios/v1/timeline?page=" + pageNum);
    }

    /**
     * get board page
     */
    public static VolleyAPI boardPage(String brandId, int pageNum) {
        // brandId goes into the path unencoded, followed by the page query.
        return new VolleyAPI("https://api.shop.example/ios/v1/board/" + brandId + "?page=" + pageNum);
    }

    /**
     * 精选页上方轮播广告
     */
    public static VolleyAPI activityBanners() {
        return new VolleyAPI("https://api.shop.example/ios/v1/items/activity_banners");
    }

    /**
     * 品牌、分类、标签 搜索选项
     */
    public static VolleyAPI searchOptions() {
        return new VolleyAPI("https://api.shop.example/ios/v1/items/search_options");
    }

    public static VolleyAPI itemCounts(SearchOptions options) {
        Map<String, String> params = new HashMap<>();
        // isAll true makes searchParams include count_fields, which the other callers leave out.
        params.put("data", String.valueOf(searchParams(options, true)));

        return new VolleyAPI(1, "https://api.shop.example/ios/v1/item_counts", false, params);
    }

    /**
     * 提取筛选参数
     *
     * @param options 商品筛选信息
     * @param isAll   whether to include count_fields
     * @return JSONObject
     */
    public static JSONObject searchParams(SearchOptions options, boolean isAll) {
        // Filters and ranges are always written, even when their lists are empty. q, sort_key and
        // sex_tag are added only when non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject filters = new JSONObject();
            // If any put throws JSONException, the catch below swallows it and returns the object
            // with only the keys written so far.
            filters.put("mall", new JSONArray(options.mall));
            filters.put("brand", new JSONArray(options.brand));
            filters.put("main", new JSONArray(options.main));
            filters.put("sub", new JSONArray(options.sub));
            filters.put("tags", new JSONArray(options.tags));
            if (!TextUtils.isEmpty(options.sexTag)) {
                filters.put("sex_tag", options.sexTag);
            }
            jsonObject.put("filters", filters);

            JSONObject range = new JSONObject();

            JSONArray priceRange = new JSONArray();
            // Each range is a two-element array in put order. For example, price1 100 and price2
            // 500 give "price":[100,500].
            priceRange.put(options.price1).put(options.price2);
            range.put("price", priceRange);
            JSONArray discountRange = new JSONArray();
            discountRange.put(options.discount1).put(options.discount2);
            range.put("discount", discountRange);

            jsonObject.put("ranges", range);

            if (!TextUtils.isEmpty(options.query)) {
                jsonObject.put("q", options.query);
            }

            if (!TextUtils.isEmpty(options.sortKey)) {
                jsonObject.put("sort_key", options.sortKey);
            }

            // page, sort_order and limit are always sent, with no defaults applied here.
            jsonObject.put("page", options.page);
            jsonObject.put("sort_order", options.sortOrder);
            jsonObject.put("limit", options.limit);
            if (isAll) {
                jsonObject.put("count_fields", new JSONArray(options.countFields));
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * 分页搜索商品
     *
     * @param options 商品筛选信息
     * @return VolleyAPI
     */
    public static VolleyAPI searchItems(SearchOptions options) {
        Map<String, String> params = new HashMap<>();

        // Uses the same serializer as itemCounts but without count_fields. The result is sent as
        // the data form field with code 1 and false.
        JSONObject jsonData = ItemAPI.searchParams(options, false);
        params.put("data", jsonData.toString());
        Log.d("search data", params.toString());
        return new VolleyAPI(1, "https://api.shop.example/ios/v1/items", false, params);
    }

    /**
     * 商品快照
     */
    public static VolleyAPI itemDetail(Serializable itemId) {
        String formatter = "https://api.shop.example/ios/v1/item/%s";
        // The id is inserted via String.format, so itemId 42 gives .../item/42. The guest query is
        // appended only for guests.
        String url = String.format(formatter, itemId);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url + CommonHelper.guestQuery());
        }

    }

    /**
     * 专题页三张小图
     */
    public static VolleyAPI itemRecommend(Serializable identifier) {
        String formatter = "https://api.shop.example/ios/v1" + "/items/%s/recommend";
        String url = String.format(formatter, identifier);
        return new VolleyAPI(url);
    }

    /**
     * 搜索商品下拉推荐
     */
    public static VolleyAPI suggestItems(String query) {
        String formatter = "https://api.shop.example/ios/v1" + "/items/suggest?q=%s";
        // The query is encoded with the android.support.helper CommonHelper, a different class
        // from the com.dalderio helper used for login checks.
        String url = String.format(formatter, android.support.helper.CommonHelper.urlEncode(query));
        return new VolleyAPI(url);
    }

    /**
     * ins 推荐列表
     */
    public static VolleyAPI allItemShows(int pageNum) {
        return new VolleyAPI("https://api.shop.example/ios/v1/itemshow/all?page=" + pageNum);
    }

    /**
     * Instagram详情
     */
    public static VolleyAPI itemShowDetail(Serializable id) {
        return new VolleyAPI("https://api.shop.example/ios/v1/itemshow/" + id);
    }

    /**
     * get recent visited items
     */
    public static VolleyAPI recentVisitedItems() {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/items/recent_visited", true, null);
    }

    /**
     * 获取热门搜索词
     */
    public static VolleyAPI hotKeywords() {
        return new VolleyAPI("https://api.shop.example/ios/v1/items/hot_keywords");
    }

    /**
     * 收藏商品
     */
    public static VolleyAPI favorItem(long itemId) {
        // favorItem and unfavorItem share this shape and differ only in the final path segment.
        // Both use code 0 with no body.
        StringBuilder stringBuilder = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/items/")
                .append(itemId)
                .append("/favor");
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, stringBuilder, true, null);
        } else {
            return new VolleyAPI(stringBuilder.append(CommonHelper.guestQuery()));
        }
    }

    /**
     * 取消收藏商品
     */
    public static VolleyAPI unfavorItem(long itemId) {
        StringBuilder stringBuilder = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/items/")
                .append(itemId)
                .append("/unfavor");
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, stringBuilder, true, null);
        } else {
            return new VolleyAPI(stringBuilder.append(CommonHelper.guestQuery()));
        }
    }

    /**
     * 获取收藏的商品
     */
    public static VolleyAPI favoredItems(int pageNum) {
        // The builder already ends with the page query. The guest branch appends the guest query
        // directly after the page number.
        StringBuilder stringBuilder = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/items")
                .append("/favors?")
                .append("page=")
                .append(pageNum);
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, stringBuilder, true, null);
        } else {
            return new VolleyAPI(stringBuilder.append(CommonHelper.guestQuery()));
        }
    }

    /**
     * 商品的晒单, 分页
     */
    public static VolleyAPI getItemShows(long itemId, int pageNum) {
        // itemId is a long here, so it always prints as a plain number in the path.
        return new VolleyAPI("https://api.shop.example/ios/v1/items/" + itemId + "/itemshows?page=" + pageNum);
    }

    /**
     * 热卖商品, 分页
     */
    public static VolleyAPI hots(int pageNum) {
        return new VolleyAPI("https://api.shop.example/ios/v1/items/hots?page=" + pageNum);
    }

    /**
     * 折扣商品, 分页
     */
    public static VolleyAPI discounts(int pageNum) {
        return new VolleyAPI("https://api.shop.example/ios/v1/items/discounts?page=" + pageNum);
    }

    /**
     * 热门搜索图片
     */
    public static VolleyAPI searches() {
        return new VolleyAPI("https://api.shop.example/ios/v1/items/searches");
    }

}
