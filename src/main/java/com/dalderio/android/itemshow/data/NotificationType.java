/*
 * Lists the kinds of message notification. Gson maps the JSON strings to constants, so
 * ITEMSHOW_LIKED becomes LIKED.
 */
package com.dalderio.android.itemshow.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum NotificationType {
    /**
     * Parcels store ordinals, so reordering these constants changes how stored values decode.
     */
    @Expose @SerializedName("ITEMSHOW_LIKED")
    LIKED,
    @Expose @SerializedName("COMMENT")
    COMMENT,
    @Expose @SerializedName("FOLLOW")
    FOLLOW,
    @Expose @SerializedName("REPLY")
    REPLY
}
