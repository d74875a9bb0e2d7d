package com.dalderio.android.favors.data;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One album; when it comes from getAlbum, items holds the requested page of its items.
 */
public class AlbumResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "album")
    public Album album;
}
