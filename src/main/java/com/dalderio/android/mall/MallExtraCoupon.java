/*
 * Describes a coupon that can be locked: its value, description, how many minutes it stays in
 * effect, an expiry held in a long, and how many users have unlocked it. Gson fills it from JSON
 * through the serialized names, and it is passed between components as a Parcelable.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MallExtraCoupon implements Parcelable {

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("locked")
    public boolean locked;
    @Expose
    @SerializedName("value")
    public double value;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("effective_time_mins")
    public int effectiveMins;
    /**
     * Kept as a long to match the writeLong and readLong calls; changing the type means changing
     * both sides.
     */
    @Expose
    @SerializedName("expired_at")
    public long expiredSec;
    @Expose
    @SerializedName("unlocked_user_num")
    public int unlockedUsers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // locked travels as one byte, 1 or 0, and reads back as true for any non-zero byte. All
        // seven values must stay in the same order that the Parcel constructor reads them.
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.value);
        dest.writeString(this.desc);
        dest.writeInt(this.effectiveMins);
        dest.writeLong(this.expiredSec);
        dest.writeInt(this.unlockedUsers);
    }

    public MallExtraCoupon() {
    }

    protected MallExtraCoupon(Parcel in) {
        this.title = in.readString();
        this.locked = in.readByte() != 0;
        this.value = in.readDouble();
        this.desc = in.readString();
        this.effectiveMins = in.readInt();
        this.expiredSec = in.readLong();
        this.unlockedUsers = in.readInt();
    }

    public static final Parcelable.Creator<MallExtraCoupon> CREATOR = new Parcelable.Creator<MallExtraCoupon>() {
        public MallExtraCoupon createFromParcel(Parcel source) {
            return new MallExtraCoupon(source);
        }

        public MallExtraCoupon[] newArray(int size) {
            return new MallExtraCoupon[size];
        }
    };
}
