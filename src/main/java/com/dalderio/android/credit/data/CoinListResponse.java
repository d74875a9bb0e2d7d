/*
 * Carries one page of coin or cash history decoded by Gson, plus income, outcome and balance
 * totals, and lets it cross component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order, the list first and then the three ints, because a Parcel
 * stores values without names. CREATOR is the hook the platform calls to rebuild the object.
 */
package com.dalderio.android.credit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CoinListResponse extends BaseResponse implements Parcelable {

    /**
     * Starts empty, so a body without a history key yields an empty list rather than null.
     */
    @Expose
    @SerializedName(value = "history") public List<CoinTrade> histories = new ArrayList<>();

    @Expose
    @SerializedName(value = "total_income") public int totalIncome;

    @Expose
    @SerializedName(value = "total_outcome") public int totalOutcome;

    @Expose @SerializedName(value = "balance")
    public int balance;

    public CoinListResponse() {
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(histories);
        dest.writeInt(this.totalIncome);
        dest.writeInt(this.totalOutcome);
        dest.writeInt(this.balance);
    }

    protected CoinListResponse(Parcel in) {
        this.histories = in.createTypedArrayList(CoinTrade.CREATOR);
        this.totalIncome = in.readInt();
        this.totalOutcome = in.readInt();
        this.balance = in.readInt();
    }

    public static final Parcelable.Creator<CoinListResponse> CREATOR = new Parcelable.Creator<CoinListResponse>() {
        @Override public CoinListResponse createFromParcel(Parcel source) {
            return new CoinListResponse(source);
        }

        @Override public CoinListResponse[] newArray(int size) {
            return new CoinListResponse[size];
        }
    };
}
