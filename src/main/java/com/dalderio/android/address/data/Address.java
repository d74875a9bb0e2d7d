/*
 * A delivery address that Gson fills from JSON and that moves between Android components as a
 * Parcel. writeToParcel writes seven strings and then the nested IdCard, and the Parcel
 * constructor reads them back in exactly that order, so the two must change together. CREATOR
 * hands unpacking to AddressCreator, which calls the protected constructor.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery address of the user, as listed by /address. receiverIdCard is null when no ID card
 * was stored for the receiver.
 */
public class Address implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild an Address from a parcel.
     */
    public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();
    @Expose
    @SerializedName(value = "id")
    public String id;
    @Expose
    @SerializedName(value = "receiver")
    public String receiver;
    @Expose
    @SerializedName(value = "mobile_number")
    public String mobile_number;
    @Expose
    @SerializedName(value = "province")
    public String province;
    @Expose
    @SerializedName(value = "city")
    public String city;
    @Expose
    @SerializedName(value = "district")
    public String district;
    @Expose
    @SerializedName(value = "street")
    public String street;
    /**
     * Parceled with writeParcelable, which also records the class name; a null card is written as
     * null and read back as null.
     */
    @Expose
    @SerializedName(value = "receiver_id_card")
    public IdCard receiverIdCard;

    /**
     * Used by Gson and by callers that build an address by hand; every field starts as null.
     */
    public Address() {
    }

    /**
     * Reads in the order writeToParcel writes; IdCard's class loader lets readParcelable find the
     * card's creator.
     */
    protected Address(Parcel in) {
        this.id = in.readString();
        this.receiver = in.readString();
        this.mobile_number = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.receiverIdCard = in.readParcelable(IdCard.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.receiver);
        dest.writeString(this.mobile_number);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street);
        dest.writeParcelable(this.receiverIdCard, flags);
    }
}
