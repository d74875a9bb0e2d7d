/*
 * Declares the Retrofit REST endpoints for the cart: reading the cart, browsing history and
 * price-drop totals, adding, updating and deleting item specs, computing discounts and checking
 * out. Every method returns void and delivers its parsed response asynchronously through the
 * supplied Callback.
 */
package com.dalderio.android.cart;

import com.dalderio.android.cart.resp.CartDiscountResp;
import com.dalderio.android.cart.resp.CartResp;
import com.dalderio.android.cart.resp.CartTotalDroppingResp;
import com.dalderio.android.cart.resp.OrderResp;
import com.dalderio.android.cart.resp.RecentlyVisitedResp;
import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CartAPI {

    /**
     * 获取购物车中的全部商品
     */
    @GET("/cart")
    void getMyCart(Callback<CartResp> callback);

    /**
     * 获取商品浏览历史
     */
    @GET("/items/recent_visited")
    void getMyRecentlyVisited(Callback<RecentlyVisitedResp> callback);

    /**
     * Item and spec ids go into the URL path, while quantity, source and extra travel as form
     * fields; the callback receives the resulting cart.
     */
    @FormUrlEncoded
    @POST("/cart/add/{item_id}/{spec_id}")
    void addItemSpecToCart(
        @Path("item_id") String itemId,
        @Path("spec_id") String specId,
        @Field("quantity") int quantity,
        @Field("source") String source,
        @Field("extra") String extra,
        Callback<CartResp> callback);

    /**
     * Deletion is a GET with both ids in the path, and the callback gets only a BaseResponse, not
     * an updated cart.
     */
    @GET("/cart/delete/{item_id}/{spec_id}")
    void deleteSepc(
        @Path("item_id") int itemId,
        @Path("spec_id") int specId,
        Callback<BaseResponse> callback);

    @FormUrlEncoded
    @POST("/cart/update")
    void updateCart(@Field("entries") String entriesJson, Callback<CartResp> callback);

    /**
     * With encodeValue = false Retrofit writes the data string into the form body without escaping
     * it, so the caller passes an already encoded value.
     */
    @FormUrlEncoded
    @POST("/cart/checkout/entries")
    void createOrder(@Field(encodeValue = false, value = "data") String entries, Callback<OrderResp> callback);

    /**
     * 获取商品降价总数
     */
    @GET("/cart/total_dropping")
    void getTotalDropping(Callback<CartTotalDroppingResp> callback);

    /**
     * 标记降价信息已查看
     */
    @GET("/cart/dropping_checked")
    void markPriceDropHasBeenViewed(Callback<BaseResponse> callback);

    /**
     * 更新商品数量
     */
    @FormUrlEncoded
    @POST("/cart/update/{item_id}/{spec_id}")
    void updateSpec(
        @Path("item_id") int itemId,
        @Path("spec_id") int specId,
        @Field("quantity") int quantity,
        Callback<CartResp> cb);

    /**
     * 获取商品优惠信息
     */
    @FormUrlEncoded
    @POST("/cart/discounts")
    void getCartDiscount(@Field("data") String entries, Callback<CartDiscountResp> callback);
}
