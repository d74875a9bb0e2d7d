/*
 * Wraps the item detail reply, an Item plus a string map of logistic info, which Gson fills and
 * which can be handed between components as a Parcelable. ItemResponseCreator rebuilds it through
 * the Parcel constructor.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.HashMap;

public class ItemResponse extends BaseResponse implements Parcelable {
    @Expose @SerializedName(value = "item")          public Item                 item;
    @Expose @SerializedName(value = "logistic_info") public HashMap<String, String> logisticInfo = new HashMap<>();

    public ItemResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two fields declared here are written. The constructor reads them back in the
        // same order, and the map passes through Java serialization.
        dest.writeParcelable(this.item, 0);
        dest.writeSerializable(this.logisticInfo);
    }

    protected ItemResponse(Parcel in) {
        this.item = in.readParcelable(Item.class.getClassLoader());
        this.logisticInfo = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<ItemResponse> CREATOR = new ItemResponseCreator();

    @Override
    public String toString() {
        return "ItemResponse{" +
                "item=" + item +
                ", logisticInfo=" + logisticInfo +
                '}';
    }
}
