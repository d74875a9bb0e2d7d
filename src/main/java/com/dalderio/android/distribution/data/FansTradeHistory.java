/*
 * Holds total income, total outcome and a list of FansBill entries from the "histories" key. As a
 * BaseResponse subclass, it parcels its own three fields in a fixed order.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class FansTradeHistory extends BaseResponse implements Parcelable{

    @Expose
    @SerializedName("total_income")
    public int total_income;

    @Expose
    @SerializedName("total_outcome")
    public int total_outcome;

    @Expose
    @SerializedName("histories")
    public ArrayList<FansBill> tradeHistory;

    protected FansTradeHistory(Parcel in) {
        this.total_income = in.readInt();
        this.total_outcome = in.readInt();
        // FansBill.CREATOR rebuilds each entry. A list written as null is read back as null rather
        // than as an empty list.
        this.tradeHistory = in.createTypedArrayList(FansBill.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two int totals go first and the typed list last, matching the parcel constructor.
        dest.writeInt(this.total_income);
        dest.writeInt(this.total_outcome);
        dest.writeTypedList(this.tradeHistory);
    }

    public static final Creator<FansTradeHistory> CREATOR = new Creator<FansTradeHistory>() {
        @Override
        public FansTradeHistory createFromParcel(Parcel source) {
            return new FansTradeHistory(source);
        }

        @Override
        public FansTradeHistory[] newArray(int size) {
            return new FansTradeHistory[size];
        }
    };
}
