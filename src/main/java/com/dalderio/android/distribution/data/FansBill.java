/*
 * Represents one bill or history entry: cash, time, description and icon URL, all kept as strings
 * from the JSON. The four strings are parceled in a fixed order that the parcel constructor reads
 * back.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansBill implements Parcelable{

    @Expose
    @SerializedName("cash")
    public String cash;

    @Expose
    @SerializedName("created_at")
    public String created_at;// 时间

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("icon_url")
    public String icon_url;


    /**
     * Reads the fields in the order writeToParcel writes them: cash, created_at, desc, icon_url.
     * Changing one side without the other assigns values to the wrong fields.
     */
    protected FansBill(Parcel in) {
        this.cash = in.readString();
        this.created_at = in.readString();
        this.desc = in.readString();
        this.icon_url = in.readString();
    }

    public FansBill(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cash);
        dest.writeString(this.created_at);
        dest.writeString(this.desc);
        dest.writeString(this.icon_url);
    }

    public static final Creator<FansBill> CREATOR = new Creator<FansBill>() {
        @Override
        public FansBill createFromParcel(Parcel source) {
            return new FansBill(source);
        }

        @Override
        public FansBill[] newArray(int size) {
            return new FansBill[size];
        }
    };
}
