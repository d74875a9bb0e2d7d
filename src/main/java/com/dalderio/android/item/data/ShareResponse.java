package com.dalderio.android.item.data;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The link under which an object is shared.
 */
public class ShareResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "url")
    public String url;
}
