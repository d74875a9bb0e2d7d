/*
 * A city that carries its district names as a plain string list. writeToParcel writes the name and
 * then the list, and the Parcel constructor reads them back in that order. Province parcels its
 * cities through CREATOR.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the address hierarchy with the names of its districts.
 */
public class City implements Parcelable {
    public static final Parcelable.Creator<City> CREATOR = new CityCreator();
    @Expose
    @SerializedName(value = "name")
    public String name;
    @Expose
    @SerializedName(value = "districts")
    public List<String> districts = new ArrayList<>();

    public City() {
    }

    protected City(Parcel in) {
        this.name = in.readString();
        // createStringArrayList returns null when a null list was written, so a null districts
        // list comes back as null.
        this.districts = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.districts);
    }
}
