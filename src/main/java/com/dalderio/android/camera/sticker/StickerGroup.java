/*
 * Gson model of one named sticker group, used for both the server listing and the stored JSON.
 */
package com.dalderio.android.camera.sticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerGroup {

    @SerializedName("name") @Expose public String name;

    @SerializedName("stickers") @Expose public List<Sticker> stickers;
}
