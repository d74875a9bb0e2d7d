/*
 * Fields a search can be sorted by; Gson writes each constant under its lowercase serialized name,
 * while SearchOptions parcels store its ordinal, so constant order matters.
 */
package com.dalderio.android.search.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum SortKey {
    @Expose
    @SerializedName("price")
    PRICE,
    @Expose
    @SerializedName("discount")
    DISCOUNT,
    @Expose
    @SerializedName("create_at")
    CREATE_AT,
    @Expose
    @SerializedName("modified")
    MODIFIED,
    @Expose
    @SerializedName("rating")
    RATING,
    @Expose
    @SerializedName("num_buy")
    NUM_BOUGHT
}
