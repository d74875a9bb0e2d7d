/*
 * Declares the Retrofit REST interface for addresses. It covers listing them, fetching the default
 * one, adding, deleting and updating, changing an order's address, getting ID card upload tokens,
 * storing an ID card field and loading the region hierarchy. Each method returns void and delivers
 * its parsed response through the given Callback.
 */
package com.dalderio.android.address.data;

import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface AddressAPI {

    @GET("/address")
    void getAddresses(Callback<AddressResponse> callback);

    @GET("/address/default")
    void getDefaultAddress(Callback<AddressResponse> callback);

    /**
     * The whole contact is sent as a single form field string, not as separate fields.
     */
    @FormUrlEncoded
    @POST("/address/add")
    void addAddress(@Field("contact") String contact, Callback<BaseResponse> callback);

    /**
     * Deletion is sent as a GET with the id in the path, not as a DELETE or POST.
     */
    @GET("/address/del/{addr_id}")
    void deleteAddress(@Path("addr_id") String addrId, Callback<BaseResponse> callback);

    @FormUrlEncoded
    @POST("/address/update/{addr_id}")
    void updateAddress(@Path("addr_id") String addrId, @Field("contact") String contact, Callback<BaseResponse> callback);

    @FormUrlEncoded
    @POST("/orders/{order_id}/update_address")
    void updateOrderAddress(@Path("order_id") String orderId, @Field("contact") String contact, Callback<BaseResponse> callback);

    @GET("/address/idcard_upload_token")
    void getIdCardUploadToken(Callback<TokenKeysResponse> callback);

    /**
     * The key and value go as two form fields for the address named by addr_id.
     */
    @FormUrlEncoded
    @POST("/address/{addr_id}/put_id_card")
    void putIdCard(@Path("addr_id") String addrId, @Field("key") String key, @Field("value") String value, Callback<BaseResponse> callback);

    @GET("/address/hierarchy/v3_6")
    void getHierarchy(Callback<HierarchyAddressResponse> callback);

}
