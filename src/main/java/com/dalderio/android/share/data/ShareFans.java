package com.dalderio.android.share.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

/**
 * Text of the share panel for an object type (GET /share_panel/{obj_type}), e.g. the fans
 * recruiting message.
 */
public class ShareFans extends BaseResponse {

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("content")
    public String content;
}
