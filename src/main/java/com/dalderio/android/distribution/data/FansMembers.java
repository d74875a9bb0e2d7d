/*
 * Holds a member's avatar, name and fan count. FansLevel parcels a list of these through CREATOR,
 * so this write and read order is part of FansLevel's parcel layout.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansMembers implements Parcelable{

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("num_fans")
    public int num_fans;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order avatar, name, num_fans must match the parcel constructor. num_fans is an int,
        // so it is read back with readInt rather than readString.
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeInt(this.num_fans);
    }

    public FansMembers(){}

    protected FansMembers(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.num_fans = in.readInt();
    }

    public static final Parcelable.Creator<FansMembers> CREATOR = new Parcelable.Creator<FansMembers>() {
        @Override
        public FansMembers createFromParcel(Parcel source) {
            return new FansMembers(source);
        }

        @Override
        public FansMembers[] newArray(int size) {
            return new FansMembers[size];
        }
    };
}
