/*
 * Lists the banner kinds that Gson reads from JSON, where the strings URL, DP and TAG map onto
 * these constants.
 */
package com.dalderio.android.itemshow.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum  BannerType {
    @Expose
    @SerializedName("URL")
    URL,

    @Expose
    @SerializedName("DP")
    ITEM_DETAIL_PAGE,

    @Expose
    @SerializedName("TAG")
    TAG
}
