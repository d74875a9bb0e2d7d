/*
 * Describes one offer for a mall, with its description, expiry in seconds, value, board id and two
 * enums. Gson maps the JSON status and tag strings onto the enum constants through their
 * SerializedName values. The parcel form stores each enum as its ordinal.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallDiscount implements Parcelable {

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("expired_time_seconds")
    public long expiredSeconds;

    @Expose
    @SerializedName("status")
    public Status status;

    @Expose
    @SerializedName("value")
    public int value;

    @Expose
    @SerializedName("tag")
    public Tag tag;

    @Expose
    @SerializedName("board_id")
    public String boardId;

    public MallDiscount() {
    }

    @Override
    public String toString() {
        return "MallDiscount{" +
                "desc='" + desc + '\'' +
                ", expiredSeconds=" + expiredSeconds +
                ", status='" + status + '\'' +
                ", value=" + value +
                ", tag='" + tag + '\'' +
                ", boardId='" + boardId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeLong(this.expiredSeconds);
        // A null enum is written as -1 and any other value as its ordinal, and the Parcel
        // constructor reverses this. Because the number is a position in values(), reordering or
        // inserting constants in Status or Tag changes which constant a written number maps back
        // to.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.value);
        dest.writeInt(this.tag == null ? -1 : this.tag.ordinal());
        dest.writeString(this.boardId);
    }

    protected MallDiscount(Parcel in) {
        this.desc = in.readString();
        this.expiredSeconds = in.readLong();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.value = in.readInt();
        int tmpTag = in.readInt();
        this.tag = tmpTag == -1 ? null : Tag.values()[tmpTag];
        this.boardId = in.readString();
    }

    public static final Creator<MallDiscount> CREATOR = new MallDiscountCreator();

    /**
     * The declaration order fixes the parcelled ordinals: UNSATISFIED is 0, LOCKED is 1 and OK is
     * 2.
     */
    public enum Status {
        @Expose
        @SerializedName("unsatisfied")
        UNSATISFIED,

        @Expose
        @SerializedName("locked")
        LOCKED,

        @Expose
        @SerializedName("ok")
        OK
    }

    /**
     * In the parcel form DISCOUNT is 0 and SHIPPING is 1.
     */
    public enum Tag {
        @Expose
        @SerializedName("优惠")
        DISCOUNT,

        @Expose
        @SerializedName("运费")
        SHIPPING
    }
}
