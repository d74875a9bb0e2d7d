/*
 * Holds a page of ItemWithStrMall results with total and num_per_page counts, filled by Gson from
 * JSON. Parceling writes a typed item list followed by the two integers, and the parcel
 * constructor reads those three values in the same order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ItemsResponse extends BaseResponse implements Parcelable{
    @Expose
    @SerializedName(value = "items") public List<ItemWithStrMall> items = new ArrayList<>();
    @Expose
    @SerializedName(value = "total") public int total;
    @Expose
    @SerializedName(value = "num_per_page") public int numPerPage;

    public ItemsResponse() {
    }

    protected ItemsResponse(Parcel in) {
        // Replaces the initial empty list with the list read from the parcel, using the item
        // creator for each element.
        this.items = in.createTypedArrayList(ItemWithStrMall.CREATOR);
        this.total = in.readInt();
        this.numPerPage = in.readInt();
    }

    public static final Creator<ItemsResponse> CREATOR = new ItemsResponse$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeInt(this.total);
        dest.writeInt(this.numPerPage);
    }
}
