/*
 * Holds the "items" list of ItemWithStrMall entries that Gson decodes, and carries it through a
 * Parcel as a typed list that ItemWithStrMall.CREATOR rebuilds. Only this list is parcelled.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.item.data.ItemWithStrMall;

import java.util.List;

public class RecentlyVisitedResp extends BaseResponse implements Parcelable {
    
    @Expose
    @SerializedName("items")
    public List<ItemWithStrMall> itemList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(itemList);
    }

    public RecentlyVisitedResp() {
    }

    protected RecentlyVisitedResp(Parcel in) {
        this.itemList = in.createTypedArrayList(ItemWithStrMall.CREATOR);
    }

    public static final Creator<RecentlyVisitedResp> CREATOR = new RecentlyVisitedRespCreator();
}
