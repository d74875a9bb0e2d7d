/*
 * Carries a factor string, total gmv and cash, and a list of FansBill entries read from the
 * "histories" key. It extends BaseResponse and parcels its own four fields in the order the parcel
 * constructor reads them.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class FansLevelHistories extends BaseResponse implements Parcelable{

    @Expose
    @SerializedName("factor")
    public String factor;

    @Expose
    @SerializedName("total_gmv")
    public int total_gmv;

    @Expose
    @SerializedName("total_cash")
    public int total_cash;

    @Expose
    @SerializedName("histories")
    public ArrayList<FansBill> billHistories;

    protected FansLevelHistories(Parcel in) {
        this.factor = in.readString();
        this.total_gmv = in.readInt();
        this.total_cash = in.readInt();
        // Each FansBill is rebuilt through FansBill.CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        this.billHistories = in.createTypedArrayList(FansBill.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.factor);
        dest.writeInt(this.total_gmv);
        dest.writeInt(this.total_cash);
        // The typed list goes last, after the three scalar fields, to match the read order.
        dest.writeTypedList(this.billHistories);
    }

    public static final Creator<FansLevelHistories> CREATOR = new Creator<FansLevelHistories>() {
        @Override
        public FansLevelHistories createFromParcel(Parcel source) {
            return new FansLevelHistories(source);
        }

        @Override
        public FansLevelHistories[] newArray(int size) {
            return new FansLevelHistories[size];
        }
    };
}
