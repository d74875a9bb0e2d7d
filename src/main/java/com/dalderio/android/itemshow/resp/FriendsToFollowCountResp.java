package com.dalderio.android.itemshow.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

/**
 * Answer of GET /itemshow/friends_to_follow_count: how many friends from a data source (e.g. the
 * contacts) are not yet followed.
 */
public class FriendsToFollowCountResp extends BaseResponse {
    @Expose
    @SerializedName("count")
    public int count;
}
