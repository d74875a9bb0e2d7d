/*
 * Wraps one Cart that Gson reads from the "cart" key, and parcels it together with the fields of
 * BaseResponse.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.cart.data.Cart;
import com.dalderio.android.data.BaseResponse;

public class CartResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("cart")
    public Cart cart;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching readBaseFromParcel before readParcelable in the
        // constructor.
        writeBaseToParcel(dest);
        dest.writeParcelable(this.cart, flags);
    }

    public CartResp() {
    }

    protected CartResp(Parcel in) {
        readBaseFromParcel(in);
        // Passing the class loader of Cart lets the nested Parcelable's class be resolved when it
        // is unmarshalled.
        this.cart = in.readParcelable(Cart.class.getClassLoader());
    }

    public static final Creator<CartResp> CREATOR = new CartRespCreator();
}
