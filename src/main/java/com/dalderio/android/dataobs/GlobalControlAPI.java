/*
 * Retrofit endpoint: GET /global_control, answered asynchronously through the callback.
 */
package com.dalderio.android.dataobs;

import retrofit.Callback;
import retrofit.http.GET;

public interface GlobalControlAPI {
    @GET("/global_control")
    void requestData(Callback<GlobalControlResponse> callback);
}
