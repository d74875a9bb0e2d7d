/*
 * Holds a brand's info, whether the user subscribes to it and its subscriber count, filled by Gson
 * from the JSON keys named in the annotations. As a Parcelable it writes the base response fields,
 * then brand, a flag byte and the count; the Parcel constructor must read them back in exactly
 * that order. CREATOR hands the Parcel to that constructor.
 */
package com.dalderio.android.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.search.data.BrandInfo;

public final class BrandInfoResponse extends BaseResponse
        implements Parcelable {

    @SerializedName("brand_info")
    @Expose
    public BrandInfo brand;

    @SerializedName("is_subscribed")
    @Expose
    public boolean isSubscribed;

    @SerializedName("subscribe_count")
    @Expose
    public int subscribeCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        dest.writeParcelable(this.brand, flags);
        // The boolean goes out as a byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(isSubscribed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.subscribeCount);
    }

    public BrandInfoResponse() {
    }

    /**
     * Reads mirror writeToParcel step for step; any change in order or type there must be matched
     * here.
     */
    protected BrandInfoResponse(Parcel in) {
        readBaseFromParcel(in);
        this.brand = in.readParcelable(BrandInfo.class.getClassLoader());
        this.isSubscribed = in.readByte() != 0;
        this.subscribeCount = in.readInt();
    }

    public static final Creator<BrandInfoResponse> CREATOR = new BrandInfoResponseCreator();
}
