/*
 * Holds one level's summary: total gmv and cash, a name, a level number and a list of FansMembers,
 * read from JSON as a BaseResponse subclass. writeToParcel writes only the five fields declared
 * here. The parcel constructor reads them back in that order and rebuilds members through
 * FansMembers.CREATOR.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class FansLevel extends BaseResponse implements Parcelable{


    @SerializedName("total_gmv")
    @Expose
    public int total_gmv;

    @SerializedName("total_cash")
    @Expose
    public int total_cash;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("level")
    @Expose
    public int level;

    @SerializedName("members")
    @Expose
    public ArrayList<FansMembers> members;

    protected FansLevel(Parcel in) {
        this.total_gmv = in.readInt();
        this.total_cash = in.readInt();
        this.name = in.readString();
        this.level = in.readInt();
        // Each element is created by FansMembers.CREATOR. A list written as null by writeTypedList
        // comes back as null, so members may be null after unparceling.
        this.members = in.createTypedArrayList(FansMembers.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total_gmv);
        dest.writeInt(this.total_cash);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeTypedList(this.members);
    }

    public static final Parcelable.Creator<FansLevel> CREATOR = new Parcelable.Creator<FansLevel>() {
        @Override
        public FansLevel createFromParcel(Parcel source) {
            return new FansLevel(source);
        }

        @Override
        public FansLevel[] newArray(int size) {
            return new FansLevel[size];
        }
    };
}
