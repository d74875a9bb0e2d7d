/*
 * Holds a list of messages and the page size from "num_per_page", parsed by Gson and parceled for
 * passing between components.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.ItemShowMessage;

import java.util.ArrayList;

public class ItemShowMessagesResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("messages")
    public ArrayList<ItemShowMessage> messageList = new ArrayList<ItemShowMessage>();
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("num_per_page")
    public int numPerPage;

    public ItemShowMessagesResp() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The list is written before the page size, and the Parcel constructor mirrors this order.
     * Both sides must change together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(messageList);
        dest.writeInt(numPerPage);
    }

    protected ItemShowMessagesResp(Parcel in) {
        this.messageList = in.createTypedArrayList(ItemShowMessage.CREATOR);
        this.numPerPage = in.readInt();
    }

    public static final Creator<ItemShowMessagesResp> CREATOR = new ItemShowMessagesRespCreator();
}
