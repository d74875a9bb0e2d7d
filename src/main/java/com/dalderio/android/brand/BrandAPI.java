/*
 * Retrofit calls for brands: listing them asynchronously or blocking, and posting data for one
 * brand with its name placed unencoded in the path.
 */
package com.dalderio.android.brand;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface BrandAPI {

    @GET("/brands")
    void listBrands(Callback<BrandsResponse> callback);

    @GET("/brands")
    BrandsResponse listBrands();

    @POST("/brand/{brand}")
    Observable<BrandInfoResponse> brand(@Path(value = "brand", encode = false) String brandName, @Body Object data);
}
