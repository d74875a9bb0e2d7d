/*
 * Holds one slide item from the "slides" list: avatar, message text and name. The JSON key
 * "message" fills content and "name" fills nikeName. Three strings are parceled in the order the
 * parcel constructor reads them.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansSlides implements Parcelable{

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("message")
    public String content;

    @Expose
    @SerializedName("name")
    public String nikeName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep the order avatar, content, nikeName in step with the parcel constructor, because
        // the strings carry no field tags.
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.nikeName);
    }

    public FansSlides(){

    }

    protected FansSlides(Parcel in) {
        this.avatar = in.readString();
        this.content = in.readString();
        this.nikeName = in.readString();
    }

    public static final Parcelable.Creator<FansSlides> CREATOR = new Parcelable.Creator<FansSlides>() {
        @Override
        public FansSlides createFromParcel(Parcel source) {
            return new FansSlides(source);
        }

        @Override
        public FansSlides[] newArray(int size) {
            return new FansSlides[size];
        }
    };
}
