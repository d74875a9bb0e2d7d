/*
 * Kinds of account, each decoded by Gson from its SerializedName string. Account parcels them by
 * ordinal, so declaration order matters.
 */
package com.dalderio.android.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum AccountType {
    @SerializedName(value = "normal") @Expose NORMAL,
    @SerializedName(value = "itemshow_vip") @Expose VIP,
    @SerializedName(value = "official") @Expose OFFICIAL
}
