/*
 * Timeline page response holding a list of Feed objects and an unread count, filled by Gson and
 * made Parcelable. writeToParcel writes the feed list and then unread. The Parcel constructor
 * reads them back in that order, rebuilding each Feed through Feed.CREATOR.
 */
package com.dalderio.android.subscribe.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

@Deprecated
public final class FeedsResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName(value = "feeds")
    public List<Feed> feeds;

    @Expose
    @SerializedName(value = "unread")
    public int unread;

    @Override
    public String toString() {
        return "FeedsResponse{" +
                "feeds=" + CollectionUtils.joinCollection(feeds) +
                ", unread=" + unread +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written length first, -1 for null, so a null feeds list is read back as null
        // before the unread int is read.
        dest.writeTypedList(feeds);
        dest.writeInt(this.unread);
    }

    public FeedsResponse() {
    }

    protected FeedsResponse(Parcel in) {
        this.feeds = in.createTypedArrayList(Feed.CREATOR);
        this.unread = in.readInt();
    }

    public static final Parcelable.Creator<FeedsResponse> CREATOR = new Parcelable.Creator<FeedsResponse>() {
        public FeedsResponse createFromParcel(Parcel source) {
            return new FeedsResponse(source);
        }

        public FeedsResponse[] newArray(int size) {
            return new FeedsResponse[size];
        }
    };
}
