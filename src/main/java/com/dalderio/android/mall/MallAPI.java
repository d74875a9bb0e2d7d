/*
 * Declares the mall endpoints as a Retrofit interface: listing and fetching malls, reading and
 * changing the user's mall subscriptions, listing cn malls, and listing and receiving a mall's
 * coupons. Methods that return a response type directly block the calling thread, Callback methods
 * deliver the result asynchronously, and Observable methods run when subscribed.
 */
package com.dalderio.android.mall;

import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * 商城 API.
 */
public interface MallAPI {

    @GET("/malls")
    void listMall(Callback<MallsResponse> callback);

    @GET("/mall/{mall_name}")
    void getMall(@Path("mall_name") String mallName, Callback<MallResponse> callback);

    @GET("/mall/{mall_name}")
    Observable<MallResponse> getMall(@Path("mall_name") String mallName);

    @GET("/malls")
    MallsResponse listMall();

    /// 订阅
    @GET("/user/mall_subscription")
    MallSubscriptionsResponse getSubscriptions();

    @GET("/user/mall_subscription")
    Observable<MallSubscriptionsResponse> getSubscribedMalls();

    /**
     * Form-encoded, so the mall name is sent as the body field mall rather than in the path.
     */
    @FormUrlEncoded
    @POST("/user/subscribe_mall")
    Observable<MallSubscriptionsResponse> subscribeMall(@Field("mall") String name);

    @FormUrlEncoded
    @POST("/user/unsubscribe_mall")
    Observable<MallSubscriptionsResponse> unsubscribeMall(@Field("mall") String name);

    @GET("/malls_cn")
    CnMallResponse getCnMalls();

    // 优惠券 api
    @FormUrlEncoded
    @POST("/mall/coupons")
    Observable<ReceivableCouponResponse> getReceivableCouponList(@Field("mall") String mallName);

    @FormUrlEncoded
    @POST("/mall/coupons/receive")
    Observable<BaseResponse> receiveCoupon(@Field("mall") String mallName, @Field("coupon") String code);
}
