/*
 * Wraps one page of ItemWithStrMall results decoded from JSON, adding the total and num_per_page
 * counts to the BaseResponse state. Parceling writes the base state first, then the typed item
 * list, then the two counters, and the parcel constructor reads them in exactly that order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class ItemWithStrMallsResponse extends BaseResponse implements Parcelable{
    @Expose
    @SerializedName(value = "items") public List<ItemWithStrMall> items;
    @Expose
    @SerializedName(value = "total") public int total;
    @Expose
    @SerializedName(value = "num_per_page") public int numPerPage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state must go first because the constructor calls readBaseFromParcel before it
        // reads the items.
        writeBaseToParcel(dest);
        // Each element is written through its own writeToParcel and read back with
        // ItemWithStrMall.CREATOR.
        dest.writeTypedList(items);
        dest.writeInt(this.total);
        dest.writeInt(this.numPerPage);
    }

    public ItemWithStrMallsResponse() {}

    protected ItemWithStrMallsResponse(Parcel in) {
        readBaseFromParcel(in);
        this.items = in.createTypedArrayList(ItemWithStrMall.CREATOR);
        this.total = in.readInt();
        this.numPerPage = in.readInt();
    }

    public static final Creator<ItemWithStrMallsResponse> CREATOR
            = new ItemWithStrMallsResponse$1();

    @Override
    public String toString() {
        // Items are rendered through CollectionUtils.joinCollection rather than through the list's
        // own toString.
        return "FavResponse{" +
                "items=" + CollectionUtils.joinCollection(items) +
                ", total=" + total +
                ", numPerPage=" + numPerPage +
                '}';
    }
}
