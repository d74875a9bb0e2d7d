/*
 * Describes the same item as sold by another mall, parsed by Gson and parcelled for passing
 * between components. Item keeps these in otherMalls, and getOtherMallMap indexes them by
 * mallName. writeToParcel and the Parcel constructor handle the six fields in one shared order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.mall.MallDetails;

public class ItemOtherMall implements Parcelable {
    @Expose @SerializedName(value = "mall_type")         public String      mallType;
    @Expose @SerializedName(value = "mall")              public String      mallName;
    /**
     * Stored as a float, so it is written with writeFloat and read with readFloat; changing its
     * type means changing both parcel methods.
     */
    @Expose @SerializedName(value = "price")             public float       price;
    @Expose @SerializedName(value = "target")            public String      target;
    @Expose @SerializedName(value = "can_not_return")    public boolean     canNotReturn;
    @Expose @SerializedName(value = "mall_details")      public MallDetails mallDetails;

    public ItemOtherMall() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mallType);
        dest.writeString(this.mallName);
        dest.writeFloat(this.price);
        dest.writeString(this.target);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(canNotReturn ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mallDetails, 0);
    }

    protected ItemOtherMall(Parcel in) {
        this.mallType = in.readString();
        this.mallName = in.readString();
        this.price = in.readFloat();
        this.target = in.readString();
        this.canNotReturn = in.readByte() != 0;
        this.mallDetails = in.readParcelable(MallDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<ItemOtherMall> CREATOR = new ItemOtherMallCreator();
}
