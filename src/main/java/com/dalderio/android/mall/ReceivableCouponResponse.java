/*
 * Extends BaseResponse with the list of claimable coupons that Gson fills from the JSON key
 * coupons.
 */
package com.dalderio.android.mall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

final class ReceivableCouponResponse extends BaseResponse {

    @Expose
    @SerializedName("coupons")
    public List<ReceivableCoupon> coupons;
}
