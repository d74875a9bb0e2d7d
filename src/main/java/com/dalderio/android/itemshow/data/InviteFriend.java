/*
 * Holds a contact to invite: a display name and a list of phone numbers, mapped by Gson from the
 * JSON keys name and phone_numbers. It is passed between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the two fields in the same order, name first and then the
 * list.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteFriend implements Parcelable {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("phone_numbers")
    public List<String> numbers;

    public InviteFriend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.numbers);
    }

    protected InviteFriend(Parcel in) {
        this.name = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        this.numbers = in.createStringArrayList();
    }

    public static final Parcelable.Creator<InviteFriend> CREATOR = new Parcelable.Creator<InviteFriend>() {
        public InviteFriend createFromParcel(Parcel source) {
            return new InviteFriend(source);
        }

        public InviteFriend[] newArray(int size) {
            return new InviteFriend[size];
        }
    };
}
