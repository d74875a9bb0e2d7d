/*
 * Declares the Retrofit endpoints for item data: favourites, recently visited items,
 * recommendations, translation, detail, comments, discount info, sharing and size tags. Most
 * methods take a Callback, which Retrofit invokes asynchronously with the parsed response. detail
 * and getComment also have RxJava Observable overloads, and Retrofit tells them apart by return
 * type. @Path arguments fill the braces in each path, and @Query arguments become query-string
 * parameters.
 */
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

public interface ItemAPI {
    @GET("/items/favors")
    void listFav(@Query("page") int page, Callback<ItemWithStrMallsResponse> callback);

    @GET("/items/recent_visited")
    void listRecentlyVisited(Callback<ItemsResponse> callback);

    @GET("/items/{item_id}/recommend")
    void listRecommend(@Path("item_id") String itemId, @Query("page") int page, Callback<RecommendResponse> callback);

    @GET("/items/{item_id}/board_recommend")
    void board(@Path("item_id") String itemId, Callback<BoardsResponse> callback);

    @GET("/itemshow/list_by_brand")
    void listItemshowByBrand(@Query("item_id") String itemId, @Query("page") int page, Callback<ItemShowsResponse> callback);

    @GET("/items/{item_id}/translate")
    void translate(@Path("item_id") String itemId, Callback<TranslationResponse> callback);

    /**
     * Favouring and unfavouring are both GET requests on separate paths, each answered with a
     * plain BaseResponse.
     */
    @GET("/items/{item_id}/favor")
    void fav(@Path("item_id") String itemId, Callback<BaseResponse> callback);

    @GET("/items/{item_id}/unfavor")
    void unfav(@Path("item_id") String itemId, Callback<BaseResponse> callback);

    /**
     * Shares its Java name with the Observable overload below but calls a different endpoint: this
     * form uses the v4 path and adds source and extra query parameters, while the Observable form
     * uses v2 and sends no query.
     */
    @GET("/item/v4/{item_id}")
    void detail(@Path("item_id") String itemId, @Query("source") String source, @Query("extra") String extra, Callback<ItemResponse> callback);

    @GET("/item/v2/{item_id}")
    Observable<ItemResponse> detail(@Path("item_id") String itemId);

    @GET("/item_comment/in_dp/{item_id}")
    void getComment(@Path("item_id") String itemId, Callback<CommentResponse> callback);

    @GET("/item_comment/in_dp/{item_id}")
    Observable<CommentResponse> getComment(@Path("item_id") String itemId);

    @GET("/item_comment/all/{item_id}")
    void getAllComment(@Path("item_id") String itemId, @Query("page") int page, Callback<CommentResponse> callback);

    @GET("/about/discount")
    void discountInfo(Callback<DiscountInfoResponse> callback);

    /**
     * Sends a single form-encoded field, data, which carries the whole comment as one string.
     */
    @FormUrlEncoded
    @POST("/item_comment/create")
    void createComment(@Field("data") String data, Callback<BaseResponse> callback);

    @GET("/share/{obj_type}/{obj_id}")
    void getShareLink(@Path("obj_type") String objType, @Path("obj_id") String objId, Callback<ShareResponse> callback);

    @GET("/share/{obj_type}/{obj_id}/shared")
    void notifyShareAction(@Path("obj_type") String objType, @Path("obj_id") String objId, Callback<BaseResponse> callback);

    @GET("/item_comment/have_size_tags/{item_id}")
    void getSizeTag(@Path("item_id") String itemId, Callback<SizeTagResponse> callback);
}
