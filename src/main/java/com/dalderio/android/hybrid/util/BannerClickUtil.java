/*
 * Maps a page name to a page-view path, and builds a JSON-like object string of request parameters
 * for the same seven page names. Both methods switch on those names independently and share no
 * state.
 */
package com.dalderio.android.hybrid.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BannerClickUtil {

    /**
     * Returns the path for a known name and an empty string for any other name. For example,
     * "board" gives "page_view/topic" and "unknown" gives "". A null name throws
     * NullPointerException, as any switch on a String does.
     */
    public static String getPageViewPath(String pageName) {
        String path = "";
        switch (pageName) {
            case "banner_list":
                path = "page_view/banner_list";
                break;
            case "flash_sale":
                path = "page_view/flash_sale";
                break;
            case "board":
                path = "page_view/topic";
                break;
            case "paging_banners":
                path = "page_view/paging_banners";
                break;
            case "detail_board":
                path = "page_view/detail_board";
                break;
            case "top_items":
                path = "page_view/top_items";
                break;
            case "boards":
                path = "page_view/boards";
                break;
        }
        return path;
    }

    /*
    * 参数的含义跟name相关，需进行判定
    * */
    public static String buildParams(String name,String topic_id,String banner_id,String layout_id) {
        Map<String,String> map = new HashMap<String,String>();
        switch (name) {
            case "banner_list":
                map.put("board_list_id",topic_id);
                break;
            case "flash_sale":
                map.put("topic_id",topic_id);
                break;
            case "paging_banners":
                map.put("layout_id",topic_id);
                map.put("board_list_id",banner_id);
                map.put("banner_id",layout_id);
                break;
            case "board":
                map.put("topic_id",topic_id);
                map.put("banner_id",banner_id);
                break;
            case "detail_board":
                map.put("topic_id",topic_id);
                break;
            case "top_items":
                map.put("topic_id",topic_id);
                map.put("page",String.valueOf(0));
                map.put("start_index",String.valueOf(0));
                break;
            case "boards":
                map.put("board_type",topic_id);
                break;
        }
        // Each map entry is written as "key":"value" followed by a comma. A null argument appears
        // as the text null inside quotes. Key order follows HashMap iteration, not the order of
        // the put calls.
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = map.entrySet().iterator();
        buffer.append("{");
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            buffer.append("\""+(String)entry.getKey()+"\":").append("\""+(String)entry.getValue()+"\",");
         }

        // Cutting at the last comma drops the trailing separator. For "board" with topic_id 7 and
        // banner_id 3, the result is {"topic_id":"7","banner_id":"3"}, with the keys possibly in
        // the other order. A name that matches no case leaves the map empty, so lastIndexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        return buffer.substring(0,buffer.lastIndexOf(","))+"}";
    }
}
