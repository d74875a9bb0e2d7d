/*
 * Holds the region hierarchy as a list of Province entries that Gson maps from the "hierarchy"
 * key, and moves it through a Parcel. Only the provinces list is written and read; nothing from
 * BaseResponse is parcelled here.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HierarchyAddressResponse extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<HierarchyAddressResponse> CREATOR = new HierarchyAddressResponseCreator();
    /**
     * Starts empty, so a missing key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName(value = "hierarchy")
    public List<Province> provinces = new ArrayList<>();

    public HierarchyAddressResponse() {
    }

    protected HierarchyAddressResponse(Parcel in) {
        this.provinces = in.createTypedArrayList(Province.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(provinces);
    }
}
