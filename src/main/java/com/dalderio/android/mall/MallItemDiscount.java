/*
 * Holds one discount lookup result, which Gson fills from the JSON keys named in the annotations,
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel is read by position.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MallItemDiscount implements Parcelable {

    @Expose
    @SerializedName("board_id")
    public String boardId;

    /**
     * Filled from the JSON key "found", so true means the lookup found a discount.
     */
    @Expose
    @SerializedName("found")
    public boolean hasDiscount;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("mall")
    public String mall;

    @Override
    public String toString() {
        return "MallItemDiscount{" +
                "boardId='" + boardId + '\'' +
                ", hasDiscount=" + hasDiscount +
                ", title='" + title + '\'' +
                ", mall='" + mall + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.boardId);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(hasDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.mall);
    }

    public MallItemDiscount() {
    }

    protected MallItemDiscount(Parcel in) {
        this.boardId = in.readString();
        this.hasDiscount = in.readByte() != 0;
        this.title = in.readString();
        this.mall = in.readString();
    }

    /**
     * Delegates to MallItemDiscount$1 so Android can recreate instances from parcels.
     */
    public static final Creator<MallItemDiscount> CREATOR = new MallItemDiscount$1();
}
