/*
 * Holds the cash part of the newer checkout reply: how much cash can be used and whether it is in
 * use, mapped by Gson and parcelled as an int followed by a byte. CalPriceV44Resp nests it.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutCash implements Parcelable {

    // 可用的现金额度
    @SerializedName("cash_can_use")
    @Expose
    public int cashCanUse;

    /**
     * Package-private, so only code in this package reads it directly; stored in the Parcel as
     * byte 1 or 0.
     */
    @SerializedName("using_cash")
    @Expose
    boolean usingCash;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cashCanUse);
        dest.writeByte(this.usingCash ? (byte) 1 : (byte) 0);
    }

    public CheckoutCash() {
    }

    /**
     * Reads cashCanUse then usingCash, matching writeToParcel; any nonzero byte becomes true.
     */
    protected CheckoutCash(Parcel in) {
        this.cashCanUse = in.readInt();
        this.usingCash = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CheckoutCash> CREATOR = new Creator<CheckoutCash>() {

        @Override
        public CheckoutCash createFromParcel(Parcel source) {
            return new CheckoutCash(source);
        }

        @Override
        public CheckoutCash[] newArray(int size) {
            return new CheckoutCash[size];
        }
    };
}
