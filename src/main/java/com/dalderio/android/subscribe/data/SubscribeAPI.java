/*
 * Retrofit interface for the feed timeline and subscription endpoints; Retrofit generates the
 * implementation from these annotations. Methods that take a Callback run the request and deliver
 * the parsed body to that callback. The Observable overloads of subscribe and unsubscribe return
 * an RxJava stream for the same POST instead.
 */
package com.dalderio.android.subscribe.data;

import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface SubscribeAPI {

    /**
     * timeline and nextTimeline call the same path and differ only in which query parameter they
     * send, first_id or last_id.
     */
    @GET("/feed/timeline")
    void timeline(@Query("first_id") long firstId, Callback<FeedsResponse> cb);

    @GET("/feed/timeline")
    void nextTimeline(@Query("last_id") long lastId, Callback<FeedsResponse> cb);

    @GET("/feedsubscription/wizard")
    void getSubscribeWizard(Callback<SubscribeWizardResp> cb);

    @GET("/feedsubscription/list")
    void getSubscribeList(@Query("type") String type, @Query("recommend") int num, Callback<ChooseSubscribeCategoryResp> cb);

    @FormUrlEncoded
    @POST("/feedsubscription/choose_category")
    void chooseSubscribeCategory(@Field("data") String data, Callback<ChooseSubscribeCategoryResp> cb);

    @FormUrlEncoded
    @POST("/feedsubscription/subscribe")
    void subscribe(@Field("type") String type, @Field("name") String name, Callback<BaseResponse> cb);

    @FormUrlEncoded
    @POST("/feedsubscription/subscribe")
    Observable<BaseResponse> subscribe(@Field("type") String type, @Field("name") String name);

    @FormUrlEncoded
    @POST("/feedsubscription/unsubscribe")
    void unsubscribe(@Field("type") String type, @Field("name") String name, Callback<BaseResponse> cb);

    @FormUrlEncoded
    @POST("/feedsubscription/unsubscribe")
    Observable<BaseResponse> unsubscribe(@Field("type") String type, @Field("name") String name);

    @FormUrlEncoded
    @POST("/feedsubscription/uninterest")
    void uninterest(@Field("type") String type, @Field("name") String name, Callback<BaseResponse> cb);
}
