/*
 * Gives the kind of a tag; Gson maps JSON "0" to TEXT and "1" to ITEM.
 */
package com.dalderio.android.itemshow.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum TagType {
    @Expose
    @SerializedName("0")
    TEXT,
    @Expose
    @SerializedName("1")
    ITEM
}
