/*
 * Maps the string codes "0", "1" and "2" in JSON to three phone registration states, through
 * Gson's SerializedName.
 */
package com.dalderio.android.user.phonestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The order of the constants matters, because PhoneStatusResponse parcels each constant by its
 * ordinal.
 */
public enum PhoneStatus {

    @Expose @SerializedName("0")
    NOT_REGISTED,

    @Expose @SerializedName("1")
    REGISTED_BUT_NO_WECHAT,

    @Expose @SerializedName("2")
    REGISTED_AND_WECHAT;

}
