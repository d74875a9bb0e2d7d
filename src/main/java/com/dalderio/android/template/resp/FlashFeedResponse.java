package com.dalderio.android.template.resp;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET /page_view/update_flash_feeds: the next flash-sale feeds of a topic, as template
 * entries.
 */
public class FlashFeedResponse extends BaseResponse {
    @Expose @SerializedName("children") public JsonArray children;
}
