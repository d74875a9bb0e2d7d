package com.dalderio.android.item.data;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.ItemShowsResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit service for item endpoints. void methods deliver their result to the Callback. Methods
 * returning Observable give an RxJava stream instead.
 */
public interface ItemAPI {
    @GET("/items/favors")
    void listFav(@Query("page") int page, Callback<ItemWithStrMallsResponse> callback);

    @GET("/items/recent_visited")
    void listRecentlyVisited(Callback<ItemsResponse> callback);

    @GET("/items/{item_id}/recommend")
    void listRecommend(@Path("item_id") String paramString, @Query("page") int paramInt, Callback<RecommendResponse> paramCallback);

    @GET("/items/{item_id}/board_recommend")
    void board(@Path("item_id") String paramString, Callback<BoardsResponse> paramCallback);

    @GET("/itemshow/list_by_brand")
    void listItemshowByBrand(@Query("item_id") String paramString, @Query("page") int paramInt, Callback<ItemShowsResponse> paramCallback);

    @GET("/items/{item_id}/translate")
    void translate(@Path("item_id") String paramString, Callback<TranslationResponse> paramCallback);

    @GET("/items/{item_id}/favor")
    void fav(@Path("item_id") String paramString, Callback<BaseResponse> paramCallback);

    @GET("/items/{item_id}/unfavor")
    void unfav(@Path("item_id") String paramString, Callback<BaseResponse> paramCallback);

    /**
     * This callback overload calls the v4 path with source and extra queries. The Observable
     * overload calls v2 with only the id.
     */
    @GET("/item/v4/{item_id}")
    void detail(@Path("item_id") String itemId, @Query("source") String paramString1, @Query("extra") String paramString2, Callback<ItemResponse> callback);

    @GET("/item/v2/{item_id}")
    Observable<ItemResponse> detail(@Path("item_id") String paramString);

    /**
     * Callback and Observable overloads share this path. They differ only in how the result is
     * delivered.
     */
    @GET("/item_comment/in_dp/{item_id}")
    void getComment(@Path("item_id") String paramString, Callback<CommentResponse> paramCallback);

    @GET("/item_comment/in_dp/{item_id}")
    Observable<CommentResponse> getComment(@Path("item_id") String paramString);

    @GET("/item_comment/all/{item_id}")
    void getAllComment(@Path("item_id") String paramString, @Query("page") int paramInt, Callback<CommentResponse> paramCallback);

    @GET("/about/discount")
    void discountInfo(Callback<DiscountInfoResponse> paramCallback);

    /**
     * The comment payload is sent as the single form-encoded field "data".
     */
    @FormUrlEncoded
    @POST("/item_comment/create")
    void createComment(@Field("data") String paramString, Callback<BaseResponse> paramCallback);

    /**
     * obj_type and obj_id fill the path in that order, so the same call serves any shareable
     * object type.
     */
    @GET("/share/{obj_type}/{obj_id}")
    void getShareLink(@Path("obj_type") String paramString1, @Path("obj_id") String paramString2, Callback<ShareResponse> paramCallback);

    @GET("/share/{obj_type}/{obj_id}/shared")
    void notifyShareAction(@Path("obj_type") String paramString1, @Path("obj_id") String paramString2, Callback<BaseResponse> paramCallback);

    @GET("/item_comment/have_size_tags/{item_id}")
    void getSizeTag(@Path("item_id") String paramString, Callback<SizeTagResponse> paramCallback);
}
