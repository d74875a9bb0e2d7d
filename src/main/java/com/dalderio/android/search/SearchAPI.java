/*
 * Declares the Retrofit HTTP calls for search, such as the search home, hot keywords, suggestions,
 * item lists and item counts. Retrofit generates the implementation. Each method taking a Callback
 * returns immediately and delivers its result there, while the others return their result
 * directly.
 */
package com.dalderio.android.search;

import com.dalderio.android.search.input.KeywordsResponse;
import com.dalderio.android.search.input.SuggestionResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface SearchAPI {
    @GET("/search/home")
    void listSearchHome(Callback<SearchHomeResponse> callback);

    /**
     * Returns the parsed body directly, so it blocks the calling thread until the response
     * arrives.
     */
    @GET("/search/home")
    SearchHomeResponse listSearchHome();

    @GET("/items/hot_keywords")
    KeywordsResponse listHotKeywords();

    @GET("/items/hot_keywords")
    void listHotKeywords(Callback<KeywordsResponse> callback);

    @GET("/items/suggest/v2")
    void listSuggestion(@Query("q") String q, Callback<SuggestionResponse> callback);

    @FormUrlEncoded
    @POST("/items")
    void listItems(@Field("data") String d, Callback<SearchResponse> callback);

    @FormUrlEncoded
    @POST("/item_counts/v3")
    void itemCountsV3(@Field("data") String data, Callback<ItemCountsResponse> callback);

    /**
     * Posts to the same endpoint as the callback version, but returns the response as an RxJava
     * Observable.
     */
    @FormUrlEncoded
    @POST("/item_counts/v3")
    Observable<ItemCountsResponse> itemCountsV3(@Field("data") String d);

}
