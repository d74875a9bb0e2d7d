/*
 * Gson-mapped /brands reply that adds the brand list to the BaseResponse fields and is Parcelable
 * so it can travel in a Parcel.
 */
package com.dalderio.android.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.Arrays;
import java.util.List;

public class BrandsResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("brands")
    public List<Brand> brands;

    public BrandsResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and the list second; the Parcel constructor reads them in
        // this same order, so both must change together.
        super.writeBaseToParcel(dest);
        dest.writeTypedList(brands);
    }

    protected BrandsResponse(Parcel in) {
        super.readBaseFromParcel(in);
        // A null list written by writeTypedList is read back as null, so brands stays nullable
        // after a round trip.
        this.brands = in.createTypedArrayList(Brand.CREATOR);
    }

    public static final Creator<BrandsResponse> CREATOR = new Creator<BrandsResponse>() {
        public BrandsResponse createFromParcel(Parcel source) {
            return new BrandsResponse(source);
        }

        public BrandsResponse[] newArray(int size) {
            return new BrandsResponse[size];
        }
    };

    @Override
    public String toString() {
        final Object array;
        // A null list prints as "brands=" followed by nothing, rather than as the word null.
        if (brands == null) {
            array = "";
        } else {
            array = Arrays.toString(brands.toArray());
        }
        return "BrandsResponse{brands=" + array + "}";
    }
}
