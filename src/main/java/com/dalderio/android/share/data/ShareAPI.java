/*
 * Declares the Retrofit endpoints for sharing: fetching the share content for one object, fetching
 * share-panel data for an object type, and marking a share as done on a platform. Every method is
 * asynchronous and delivers its result through its Callback.
 */
package com.dalderio.android.share.data;

import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ShareAPI {

    /**
     * 获取分享信息
     *
     * @param shareType 分享的类型
     * @param objectId  对象的id
     */
    @GET("/share/{share_type}/{object_id}")
    public void getShareInfo(@Path("share_type") String shareType, @Path("object_id") String objectId,
                             Callback<ShareInfoResp> cb);


    /**
     * Fills obj_type into the path and returns the panel data as ShareFans through the callback.
     */
    @GET("/share_panel/{obj_type}")
    public void getShareFans(@Path("obj_type") String type, Callback<ShareFans> cb);

    /**
     * 标记分享成功
     *
     * @param shareType 分享的类型
     * @param objectId  对象id
     * @param target    分享的平台
     */
    @GET("/share/{share_type}/{object_id}/shared?platform=")
    public void markShareSuccess(@Path("share_type") String shareType, @Path("object_id") String objectId,
                                 @Query("platform") String target, Callback<BaseResponse> cb);
}
