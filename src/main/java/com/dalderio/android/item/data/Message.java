/*
 * Holds four strings that Gson reads from the bgcolor, color, content and icon keys. writeToParcel
 * and the parcel constructor move the four strings in the same fixed order, so the two methods
 * must change together.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {
    @Expose @SerializedName(value = "bgcolor") public String bgcolor;
    @Expose @SerializedName(value = "color") public String color;
    @Expose @SerializedName(value = "content") public String content;
    @Expose @SerializedName(value = "icon") public String icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order bgcolor, color, content, icon is matched field by field by the constructor
        // below.
        dest.writeString(this.bgcolor);
        dest.writeString(this.color);
        dest.writeString(this.content);
        dest.writeString(this.icon);
    }

    public Message() {}

    protected Message(Parcel in) {
        this.bgcolor = in.readString();
        this.color = in.readString();
        this.content = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<Message> CREATOR = new Message$1();
}
