/*
 * Gson model of the listing response; the service uses the groups only when message equals "OK".
 */
package com.dalderio.android.camera.sticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickersResponse {

    @SerializedName("message") @Expose public String message;

    @SerializedName("groups") @Expose public List<StickerGroup> groupList;
}
