/*
 * Holds the fans overview returned as a BaseResponse. It covers totals for gmv, fans and cash,
 * current and holding cash, a list of FansGroup, a board link, a list of FansSlides, a FansBanner
 * and an invitation description. The nested lists are parceled as typed lists through each element
 * type's CREATOR, and the banner as a nested Parcelable. The parcel constructor reads all ten
 * fields in exactly the order writeToParcel writes them.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class FansResp extends BaseResponse implements Parcelable{


    @Expose
    @SerializedName("total_gmv")
    public int total_gav;

    @Expose
    @SerializedName("total_num_fans")
    public int total_num_fans;

    @Expose
    @SerializedName("total_cash")
    public int total_cash;

    @Expose
    @SerializedName("cash")
    public int cash;

    @Expose
    @SerializedName("holding_cash")
    public int holding_cash;

    @Expose
    @SerializedName("groups")
    public ArrayList<FansGroup> groupsList;

    @Expose
    @SerializedName("board_url")
    public String board_url;

    @Expose
    @SerializedName("slides")
    public ArrayList<FansSlides> slidesList;

    @Expose
    @SerializedName("banner")
    public FansBanner fansBanner;


    @Expose
    @SerializedName("invitation_count_desc")
    public String invitationDesc;

    public FansResp() {
        super();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // message is inherited from BaseResponse. The text covers the totals and groups but not
        // cash, holding_cash, slides, the banner or the invitation description.
        sb.append("message"+message + " num_fans " + total_num_fans + " total_gmv " + total_gav + " total_cash " + total_cash + " grouplist " + groupsList);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total_gav);
        dest.writeInt(this.total_num_fans);
        dest.writeInt(this.total_cash);
        dest.writeInt(this.cash);
        dest.writeInt(this.holding_cash);
        // A null groupsList is written as a -1 length and read back as null by
        // createTypedArrayList; the same holds for slidesList.
        dest.writeTypedList(this.groupsList);
        dest.writeString(this.board_url);
        dest.writeTypedList(this.slidesList);
        // writeParcelable records the banner's class name before its fields, or writes a null
        // marker when fansBanner is null.
        dest.writeParcelable(this.fansBanner, flags);
        dest.writeString(this.invitationDesc);
    }

    protected FansResp(Parcel in) {
        this.total_gav = in.readInt();
        this.total_num_fans = in.readInt();
        this.total_cash = in.readInt();
        this.cash = in.readInt();
        this.holding_cash = in.readInt();
        this.groupsList = in.createTypedArrayList(FansGroup.CREATOR);
        this.board_url = in.readString();
        this.slidesList = in.createTypedArrayList(FansSlides.CREATOR);
        // FansBanner's class loader resolves the recorded class name; a null marker yields a null
        // fansBanner.
        this.fansBanner = in.readParcelable(FansBanner.class.getClassLoader());
        this.invitationDesc = in.readString();
    }

    public static final Parcelable.Creator<FansResp> CREATOR = new Parcelable.Creator<FansResp>() {
        @Override
        public FansResp createFromParcel(Parcel source) {
            return new FansResp(source);
        }

        @Override
        public FansResp[] newArray(int size) {
            return new FansResp[size];
        }
    };
}
