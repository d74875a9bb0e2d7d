/*
 * Lists the status codes Gson reads from JSON; each constant is matched to the identical string
 * NEW, MOD, DEL or NO_DELIVERY.
 */
package com.dalderio.android.item.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum Status {

    @Expose
    @SerializedName("NEW")
    NEW,

    @Expose
    @SerializedName("MOD")
    MOD,

    @Expose
    @SerializedName("DEL")
    DEL,

    @Expose
    @SerializedName("NO_DELIVERY")
    NO_DELIVERY
}
