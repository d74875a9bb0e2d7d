/*
 * Gives the side a tag points to; Gson maps JSON "0" to RIGHT and "1" to LEFT.
 */
package com.dalderio.android.itemshow.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum TagDirection {
    @Expose
    @SerializedName("0")
    RIGHT,
    @Expose
    @SerializedName("1")
    LEFT;
}
