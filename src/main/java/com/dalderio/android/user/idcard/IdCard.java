/*
 * Holds a single ID card entry (id, card number and name) parsed by Gson from JSON. It can be
 * moved through a Parcel as three strings, and IdCardCreator rebuilds it. The fields are
 * package-private, so only code in this package reads them.
 */
package com.dalderio.android.user.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdCard implements Parcelable {

    public static final Creator<IdCard> CREATOR = new IdCardCreator();

    @Expose @SerializedName("id")
    /* package */ String id;

    @Expose @SerializedName("card_no")
    /* package */ String cardNo;

    @Expose @SerializedName("name")
    /* package */ String name;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The three strings are written in a fixed order, and IdCard(Parcel) reads them back in that
     * same order. Any field added later must be added at the same position in both methods.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cardNo);
        dest.writeString(name);
    }

    public IdCard() {}

    protected IdCard(Parcel in) {
        id = in.readString();
        cardNo = in.readString();
        name = in.readString();
    }

}
