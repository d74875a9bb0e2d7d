package com.dalderio.android.invitation.resp;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /invitation/me: my invitation code, its description and what sharing it sends.
 */
public class MyInvitationResp extends BaseResponse {

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("share_title")
    public String shareTitle;

    @Expose
    @SerializedName("share_content")
    public String shareContent;

    @Expose
    @SerializedName("share_url")
    public String shareUrl;
}
