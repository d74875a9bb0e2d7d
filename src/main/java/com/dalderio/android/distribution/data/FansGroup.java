/*
 * Describes one fans group: numeric cash, gmv, fan count and level, a list of member strings, a
 * name and a factor string. It is built from JSON by Gson or rebuilt from a Parcel, and FansResp
 * carries a list of these under "groups".
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FansGroup implements Parcelable{

    @Expose
    @SerializedName("cash")
    public int cash;

    @Expose
    @SerializedName("gmv")
    public int gmv;

    @Expose
    @SerializedName("members")
    public ArrayList<String> members;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("num_fans")
    public int num_fans;


    @SerializedName("level")
    @Expose
    public int level;


    @Expose
    @SerializedName("factor")
    public String factor;

    protected FansGroup(Parcel in) {
        this.cash = in.readInt();
        this.gmv = in.readInt();
        // createStringArrayList returns null when writeStringList was given a null list, so
        // members can still be null after unparceling.
        this.members = in.createStringArrayList();
        this.name = in.readString();
        this.num_fans = in.readInt();
        this.level = in.readInt();
        this.factor = in.readString();
    }

    public FansGroup(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor exactly, including the string list
        // that sits between gmv and name.
        dest.writeInt(this.cash);
        dest.writeInt(this.gmv);
        dest.writeStringList(this.members);
        dest.writeString(this.name);
        dest.writeInt(this.num_fans);
        dest.writeInt(this.level);
        dest.writeString(this.factor);
    }

    public static final Creator<FansGroup> CREATOR = new Creator<FansGroup>() {
        @Override
        public FansGroup createFromParcel(Parcel source) {
            return new FansGroup(source);
        }

        @Override
        public FansGroup[] newArray(int size) {
            return new FansGroup[size];
        }
    };

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Only level, num_fans, name, members, cash and gmv appear in this text; factor is left
        // out.
        sb.append("level = " + level + " num_fans " + num_fans + " name " + name + " members " + members + " cash " + cash + " gmb " + gmv);
        return sb.toString();
    }
}
