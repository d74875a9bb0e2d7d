/*
 * An order that was a source of cash, with a trade amount, description, item entries, a float
 * final price, a hold flag and a paid date as a string. The fields are made Parcelable in one
 * fixed order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.item.data.Entry;

import java.util.List;

public class CashSourceOrder implements Parcelable {
    @Expose @SerializedName("cash_trade") public int cashTrade;
    @Expose @SerializedName("desc") public String desc;
    @Expose @SerializedName("entries") public List<Entry> entries;
    /**
     * The JSON key "final" is a Java keyword, so it maps to a field with another name.
     */
    @Expose @SerializedName("final") public float finalPrice;
    @Expose @SerializedName("is_hold") public boolean isHold;
    @Expose @SerializedName("paid_date") public String paidDate;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cashTrade);
        dest.writeString(this.desc);
        // A typed list writes only the items' own data, so reading needs Entry.CREATOR, as in the
        // constructor. A null list comes back as null.
        dest.writeTypedList(this.entries);
        dest.writeFloat(this.finalPrice);
        // Stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(isHold ? (byte) 1 : (byte) 0);
        dest.writeString(this.paidDate);
    }

    public CashSourceOrder() {
    }

    protected CashSourceOrder(Parcel in) {
        this.cashTrade = in.readInt();
        this.desc = in.readString();
        this.entries = in.createTypedArrayList(Entry.CREATOR);
        this.finalPrice = in.readFloat();
        this.isHold = in.readByte() != 0;
        this.paidDate = in.readString();
    }

    public static final Parcelable.Creator<CashSourceOrder> CREATOR = new Parcelable.Creator<CashSourceOrder>() {
        public CashSourceOrder createFromParcel(Parcel source) {return new CashSourceOrder(source);}

        public CashSourceOrder[] newArray(int size) {return new CashSourceOrder[size];}
    };
}
