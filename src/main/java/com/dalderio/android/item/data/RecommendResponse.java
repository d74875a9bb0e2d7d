package com.dalderio.android.item.data;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of items recommended for an item.
 */
public class RecommendResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "items")
    public List<ItemWithStrMall> items;
}
