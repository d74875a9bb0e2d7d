/*
 * Wraps the list of TaxLogistic entries that Gson parses from the "logistics" key, on top of what
 * BaseResponse supplies. Parceling covers only this list: it is written with writeTypedList and
 * read back through TaxLogistic.CREATOR.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TaxPendingResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("logistics")
    public List<TaxLogistic> taxLogistics = new ArrayList<>();

    public TaxPendingResponse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(taxLogistics);
    }

    protected TaxPendingResponse(Parcel in) {
        // createTypedArrayList builds each entry with TaxLogistic.CREATOR and gives null if a null
        // list was written.
        this.taxLogistics = in.createTypedArrayList(TaxLogistic.CREATOR);
    }

    public static final Parcelable.Creator<TaxPendingResponse> CREATOR = new Parcelable.Creator<TaxPendingResponse>() {
        @Override
        public TaxPendingResponse createFromParcel(Parcel source) {
            return new TaxPendingResponse(source);
        }

        @Override
        public TaxPendingResponse[] newArray(int size) {
            return new TaxPendingResponse[size];
        }
    };
}
