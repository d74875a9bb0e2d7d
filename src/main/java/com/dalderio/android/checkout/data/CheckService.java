/*
 * Holds the check service offer read from JSON by Gson and passes it between components as a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The optional check (inspection) service offered at checkout: whether it is available, its fee in
 * yuan and its description.
 */
public class CheckService implements Parcelable {
    @SerializedName("enabled")
    @Expose
    public boolean enabled;

    @SerializedName("price")
    @Expose
    public int price;

    @SerializedName("desc")
    @Expose
    public String desc;

    /**
     * Gson needs a no-argument constructor to build the object before filling the exposed fields.
     */
    public CheckService() {
    }

    protected CheckService(Parcel in) {
        // A boolean travels as one byte: any non-zero byte reads back as true.
        this.enabled = in.readByte() != 0;
        this.price = in.readInt();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enabled ? (byte) 1 : 0);
        dest.writeInt(this.price);
        dest.writeString(this.desc);
    }

    @Override
    public String toString() {
        return "CheckService{enabled=" + enabled + ", price=" + price + ", desc='" + desc + "'}";
    }

    /**
     * Android looks up this static field by name to rebuild CheckService objects from a Parcel.
     */
    public static final Parcelable.Creator<CheckService> CREATOR = new Parcelable.Creator<CheckService>() {
        @Override
        public CheckService createFromParcel(Parcel source) {
            return new CheckService(source);
        }

        @Override
        public CheckService[] newArray(int size) {
            return new CheckService[size];
        }
    };
}
