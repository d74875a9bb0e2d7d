/*
 * Holds one coupon as received from the server, keyed by the JSON names in the annotations, and
 * makes it parcelable so it can travel inside CoinAndCouponResponse lists. Strings, a float value,
 * two int counts and three flags are written in a fixed order, and the Parcel constructor reads
 * them back in that same order. Adding, removing or reordering a field in one of these methods but
 * not the other shifts every later read. toString gives a one-line debugging dump of all fourteen
 * fields.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon implements Parcelable {
    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("coupon_type")
    public String type;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("effective_date")
    public String effectiveDate;

    @Expose
    @SerializedName("expire_date")
    public String expireDate;

    @Expose
    @SerializedName("is_expired")
    public boolean isExpired;

    @Expose
    @SerializedName("value")
    public float value;

    @Expose
    @SerializedName("can_apply")
    public boolean isCanApply;

    @Expose
    @SerializedName("display_code")
    public String displayLabel;

    @Expose
    @SerializedName("number")
    public int number;

    @Expose
    @SerializedName("saving")
    public int saving;

    @Expose
    @SerializedName("is_recently_expired")
    public boolean isRecentlyExpired;

    @Expose
    @SerializedName("condition")
    public String condition;

    @Expose
    @SerializedName("limitation")
    public String limitation;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.effectiveDate);
        dest.writeString(this.expireDate);
        // Each boolean flag is written as byte 1 or 0 and rebuilt by comparing it with 0, so true
        // becomes 1 and then true again.
        dest.writeByte(isExpired ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.value);
        dest.writeByte(isCanApply ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayLabel);
        dest.writeInt(this.number);
        dest.writeInt(this.saving);
        dest.writeByte(this.isRecentlyExpired ? (byte) 1 : (byte) 0);
        dest.writeString(this.condition);
        dest.writeString(this.limitation);
    }

    public Coupon() {
    }

    /**
     * CREATOR calls this to read the fields in exactly the order writeToParcel wrote them. A null
     * string stays null.
     */
    protected Coupon(Parcel in) {
        this.code = in.readString();
        this.type = in.readString();
        this.description = in.readString();
        this.effectiveDate = in.readString();
        this.expireDate = in.readString();
        this.isExpired = in.readByte() != 0;
        this.value = in.readFloat();
        this.isCanApply = in.readByte() != 0;
        this.displayLabel = in.readString();
        this.number = in.readInt();
        this.saving = in.readInt();
        this.isRecentlyExpired = in.readByte() != 0;
        this.condition = in.readString();
        this.limitation = in.readString();
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public String toString() {
        // Quoted fields show a null as the text null. For example, a coupon with code "A1" and no
        // type prints as Coupon{code='A1', type='null', ...}.
        return "Coupon{" +
                "code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", effectiveDate='" + effectiveDate + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", isExpired=" + isExpired +
                ", value=" + value +
                ", isCanApply=" + isCanApply +
                ", displayLabel='" + displayLabel + '\'' +
                ", number=" + number +
                ", saving=" + saving +
                ", isRecentlyExpired=" + isRecentlyExpired +
                ", condition='" + condition + '\'' +
                ", limitation='" + limitation + '\'' +
                '}';
    }
}
