package com.dalderio.android.favors.data;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All albums of the user, each with its cover items.
 */
public class AlbumCoverResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "albums")
    public List<Album> albums;
}
