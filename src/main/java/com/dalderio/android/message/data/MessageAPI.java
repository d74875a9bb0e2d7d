package com.dalderio.android.message.data;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface MessageAPI {

    @GET("/message/unread")
    void getUnreadCount(Callback<UnreadMessageResponse> cb);

    @GET("/message/unread")
    UnreadMessageResponse getUnreadCount();

    @GET("/message/news")
    void getMessage(@Query("from") long timestamp, Callback<NewsResponse> cb);

    @GET("/message/logistic")
    void getLogisticMessage(@Query("from") long timestamp, Callback<LogisticMessageResponse> cb);

    @GET("/message/distribution")
    void getDistributionMessage(@Query("from") long timestamp, Callback<DistributionMessageResp> cb);
}
