package com.dalderio.android.template.resp;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET /board/{id}/is_subscribed: state is above 0 when the user follows the board.
 */
public class BoardSubStateResp extends BaseResponse {
    @Expose @SerializedName("state") public int state;
}
