/*
 * Holds one page of share logs along with totals and a page size from the server. The log list is
 * parceled as a typed list of ShareLog entries, followed by four ints in a fixed order that the
 * Parcel constructor repeats.
 */
package com.dalderio.android.user.sharelog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShareLogsResponse extends BaseResponse implements Parcelable {

    /**
     * Starts as an empty list, so a reply with no "logs" key still yields a list rather than null.
     */
    @Expose
    @SerializedName(value = "logs")
    public List<ShareLog> logs = new ArrayList<ShareLog>();

    @Expose
    @SerializedName(value = "total_shares")
    public int totalShareCount;

    @Expose
    @SerializedName(value = "total_reward_cash")
    public int totalReward;

    @Expose
    @SerializedName(value = "total")
    public int totalRewardCount;

    @Expose
    @SerializedName(value = "num_per_page")
    public int numberPerPage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first; each ShareLog writes its own fields through its writeToParcel. The
        // four ints follow in the order the constructor reads them.
        dest.writeTypedList(logs);
        dest.writeInt(this.totalShareCount);
        dest.writeInt(this.totalReward);
        dest.writeInt(this.totalRewardCount);
        dest.writeInt(this.numberPerPage);
    }

    public ShareLogsResponse() {
    }

    protected ShareLogsResponse(Parcel in) {
        // createTypedArrayList builds a new list in place of the initial empty one. If a null list
        // was written, the field becomes null here.
        this.logs = in.createTypedArrayList(ShareLog.CREATOR);
        this.totalShareCount = in.readInt();
        this.totalReward = in.readInt();
        this.totalRewardCount = in.readInt();
        this.numberPerPage = in.readInt();
    }

    /**
     * Android finds this static field by name; both overrides delegate to create and createArray.
     */
    public static final Parcelable.Creator<ShareLogsResponse> CREATOR = new Creator<ShareLogsResponse>() {
        @Override
        public ShareLogsResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public ShareLogsResponse[] newArray(int size) {
            return createArray(size);
        }

        public ShareLogsResponse create(Parcel source) {
            return new ShareLogsResponse(source);
        }

        public ShareLogsResponse[] createArray(int size) {
            return new ShareLogsResponse[size];
        }
    };
}
