/*
 * Holds a named group of SearchItem entries that Gson fills from "name" and "subs". Parceling
 * writes the name before the list, the same order the parcel constructor reads them.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Partition implements Parcelable {
    @Expose @SerializedName(value = "name") public String name;
    @Expose @SerializedName(value = "subs") public List<SearchItem> subs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(subs);
    }

    public Partition() {}

    protected Partition(Parcel in) {
        name = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        subs = in.createTypedArrayList(SearchItem.CREATOR);
    }

    public static final Parcelable.Creator<Partition> CREATOR = new Parcelable.Creator<Partition>() {
        public Partition createFromParcel(Parcel source) {return new Partition(source);}

        public Partition[] newArray(int size) {return new Partition[size];}
    };
}
