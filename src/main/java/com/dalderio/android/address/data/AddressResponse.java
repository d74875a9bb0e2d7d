/*
 * Holds the addresses list that Gson maps from the "addresses" key, and moves it through a Parcel.
 * Only that list is written and read back; nothing from BaseResponse is parcelled here.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AddressResponse extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<AddressResponse> CREATOR = new AddressResponseCreator();
    /**
     * Starts empty, so a response without the key yields an empty list, not null.
     */
    @Expose @SerializedName(value = "addresses") public List<Address> addresses = new ArrayList<>();

    public AddressResponse() {
    }

    protected AddressResponse(Parcel in) {
        // Reads the list back with Address.CREATOR, matching writeTypedList in writeToParcel.
        this.addresses = in.createTypedArrayList(Address.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(addresses);
    }
}
