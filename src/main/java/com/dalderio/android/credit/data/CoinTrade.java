/*
 * Holds a single coin entry of a history list, filled by Gson from the JSON keys named in each
 * annotation, and flattened into a Parcel field by field. The write order in writeToParcel is the
 * read order in the Parcel constructor. Adding, removing or reordering a field in one without the
 * other shifts every later value.
 */
package com.dalderio.android.credit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinTrade implements Parcelable {

    /** 获得/消耗 币的数额 */
    @Expose
    @SerializedName(value = "amount") public int amount;

    /** 币的种类 */
    @Expose
    @SerializedName(value = "coin_type") public String coinType;

    /** 获得/消耗 具体时间 */
    @Expose
    @SerializedName(value = "time") public String time;

    @Expose
    @SerializedName(value = "type") public String type;

    /** 记录原因 */
    @Expose
    @SerializedName(value = "reason") public String reason;

    /** 原因 ID */
    @Expose
    @SerializedName(value = "reason_id") public String reasonId;

    /** 文字描述 */
    @Expose
    @SerializedName(value = "description") public String description;

    /** 币是否冻结 */
    @Expose
    @SerializedName(value = "is_hold") public boolean isHold;

    /** 币过期时间 */
    @Expose
    @SerializedName(value = "expired_day") public String expiredDay;

    /** icon */
    @Expose
    @SerializedName(value = "icon") public String icon;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.coinType);
        dest.writeString(this.time);
        dest.writeString(this.type);
        dest.writeString(this.reason);
        dest.writeString(this.reasonId);
        dest.writeString(this.description);
        // The flag is stored as one byte, 1 for true and 0 for false; the Parcel constructor
        // treats any nonzero byte as true.
        dest.writeByte(isHold ? (byte) 1 : (byte) 0);
        dest.writeString(this.expiredDay);
        dest.writeString(this.icon);
    }

    public CoinTrade() {
    }

    /**
     * Reads the amount first, then the strings and the flag byte in exactly the order
     * writeToParcel wrote them; a null string written there comes back as null.
     */
    protected CoinTrade(Parcel in) {
        this.amount = in.readInt();
        this.coinType = in.readString();
        this.time = in.readString();
        this.type = in.readString();
        this.reason = in.readString();
        this.reasonId = in.readString();
        this.description = in.readString();
        this.isHold = in.readByte() != 0;
        this.expiredDay = in.readString();
        this.icon = in.readString();
    }

    /**
     * Lets Parcel.createTypedArrayList rebuild CoinTrade elements, as CoinListResponse does for
     * its history.
     */
    public static final Parcelable.Creator<CoinTrade> CREATOR = new Parcelable.Creator<CoinTrade>() {
        @Override public CoinTrade createFromParcel(Parcel source) {
            return new CoinTrade(source);
        }

        @Override public CoinTrade[] newArray(int size) {
            return new CoinTrade[size];
        }
    };
}
