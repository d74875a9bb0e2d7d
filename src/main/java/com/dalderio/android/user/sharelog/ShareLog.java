/*
 * Describes one share record: who shared which object and when, how many clicks and orders it
 * drew, a reward amount, and title, description and image for display. Gson maps each field from
 * its JSON key, and the class parcels all eleven fields directly, with no base class involved.
 * ShareLogsResponse uses it as the element type of its log list and reads it back through CREATOR.
 */
package com.dalderio.android.user.sharelog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareLog implements Parcelable {

    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @Expose
    @SerializedName(value = "created_at")
    public String createAt;

    @Expose
    @SerializedName(value = "user_id")
    public String userId;

    @Expose
    @SerializedName(value = "obj_id")
    public String objId;

    @Expose
    @SerializedName(value = "obj_type")
    public String objType;

    /**
     * The int fields stay 0 when their keys are absent from the reply.
     */
    @Expose
    @SerializedName(value = "num_clicks")
    public int clickedCount;

    @Expose
    @SerializedName(value = "num_orders")
    public int orderCount;

    @Expose
    @SerializedName(value = "share_log_id")
    public String shareLogId;

    @Expose
    @SerializedName(value = "desc")
    public String desc;

    @Expose
    @SerializedName(value = "image")
    public String image;

    @Expose
    @SerializedName(value = "reward_cash")
    public int rewardCash;

    @Expose
    @SerializedName(value = "title")
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved in declaration order. The Parcel constructor reads them
        // back in the same sequence, so moving one write, such as clickedCount, without moving its
        // read would shift every value that follows.
        dest.writeString(this.createAt);
        dest.writeString(this.userId);
        dest.writeString(this.objId);
        dest.writeString(this.objType);
        dest.writeInt(this.clickedCount);
        dest.writeInt(this.orderCount);
        dest.writeString(this.shareLogId);
        dest.writeString(this.desc);
        dest.writeString(this.image);
        dest.writeInt(this.rewardCash);
        dest.writeString(this.title);
    }

    public ShareLog() {
    }

    /**
     * Mirrors writeToParcel: four strings, two ints, three strings, one int, then the title.
     */
    protected ShareLog(Parcel in) {
        this.createAt = in.readString();
        this.userId = in.readString();
        this.objId = in.readString();
        this.objType = in.readString();
        this.clickedCount = in.readInt();
        this.orderCount = in.readInt();
        this.shareLogId = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.rewardCash = in.readInt();
        this.title = in.readString();
    }

    /**
     * Used by ShareLogsResponse through createTypedArrayList to rebuild each list element.
     */
    public static final Parcelable.Creator<ShareLog> CREATOR = new Creator<ShareLog>() {
        @Override
        public ShareLog createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public ShareLog[] newArray(int size) {
            return createArray(size);
        }

        public ShareLog create(Parcel source) {
            return new ShareLog(source);
        }

        public ShareLog[] createArray(int size) {
            return new ShareLog[size];
        }
    };
}
