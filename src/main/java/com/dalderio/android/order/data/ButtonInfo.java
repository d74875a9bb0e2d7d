/*
 * Three JSON strings describing a button (color, target, text), made Parcelable so they can travel
 * in intents and bundles.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ButtonInfo implements Parcelable {
    @Expose @SerializedName("color") public String color;
    @Expose @SerializedName("target") public String target;
    @Expose @SerializedName("text") public String text;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Written in the order color, target, text, and read back in that same order by the Parcel
        // constructor. Swapping a line on one side only would, for example, put the text into
        // color. Null strings round-trip as null.
        dest.writeString(this.color);
        dest.writeString(this.target);
        dest.writeString(this.text);
    }

    public ButtonInfo() {
    }

    protected ButtonInfo(Parcel in) {
        this.color = in.readString();
        this.target = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<ButtonInfo> CREATOR = new Parcelable.Creator<ButtonInfo>() {
        public ButtonInfo createFromParcel(Parcel source) {return new ButtonInfo(source);}

        public ButtonInfo[] newArray(int size) {return new ButtonInfo[size];}
    };
}
