/*
 * Holds the "dropping_sku_cnt", "total_dropping", "pop" and "prompt" values that Gson decodes, and
 * parcels them in a fixed order: int, float, byte, then string. The Parcel constructor reads them
 * back in that same order. Only these four fields are written, not those of BaseResponse.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class CartTotalDroppingResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("dropping_sku_cnt")
    public int droppingSkuCount;

    @Expose
    @SerializedName("total_dropping")
    public float totalDropping;

    @Expose
    @SerializedName("pop")
    public boolean isShowPopup;

    @Expose
    @SerializedName("prompt")
    public String prompt;

    @Override
    public String toString() {
        return "CartTotalDroppingResp{" +
                "droppingSkuCount=" + droppingSkuCount +
                ", totalDropping=" + totalDropping +
                ", isShowPopup=" + isShowPopup +
                ", prompt='" + prompt + '\'' +
                '}';
    }

    public CartTotalDroppingResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.droppingSkuCount);
        dest.writeFloat(this.totalDropping);
        // A Parcel has no boolean write here, so the flag is stored as one byte, 1 for true and 0
        // for false.
        dest.writeByte(isShowPopup ? (byte) 1 : (byte) 0);
        dest.writeString(this.prompt);
    }

    protected CartTotalDroppingResp(Parcel in) {
        this.droppingSkuCount = in.readInt();
        this.totalDropping = in.readFloat();
        // Any non-zero byte is read as true.
        this.isShowPopup = in.readByte() != 0;
        this.prompt = in.readString();
    }

    public static final Creator<CartTotalDroppingResp> CREATOR = new CartTotalDroppingRespCreator();
}
