/*
 * A province with its cities as a list of City objects. writeToParcel writes the name and then the
 * typed list, and the Parcel constructor reads them back in that order. Each city is parceled
 * through City's own writeToParcel and rebuilt through City.CREATOR.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address hierarchy with its cities.
 */
public class Province implements Parcelable {
    public static final Parcelable.Creator<Province> CREATOR = new ProvinceCreator();
    @Expose
    @SerializedName(value = "name")
    public String name;
    @Expose
    @SerializedName(value = "cities")
    public List<City> cities = new ArrayList<>();

    public Province() {
    }

    protected Province(Parcel in) {
        this.name = in.readString();
        // Pairs with writeTypedList, which omits class names; each entry is rebuilt with
        // City.CREATOR, so the list can only hold City objects.
        this.cities = in.createTypedArrayList(City.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.cities);
    }
}
