package com.dalderio.android.itemshow.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

/**
 * Answer of GET /itemshow/hot_tags: the hashtags offered first when tagging a show.
 */
public class HotTagResp extends BaseResponse {
    @Expose
    @SerializedName("tags")
    public List<String> tags;
}
