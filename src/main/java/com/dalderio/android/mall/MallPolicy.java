/*
 * Holds one mall policy entry: a title, content text and a "bad" flag. Gson fills it from JSON,
 * and it is passed between components as a Parcelable.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallPolicy implements Parcelable {

    public MallPolicy() {
    }

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("bad")
    public boolean isBad;

    @Override
    public String toString() {
        // Only title and content appear in this text; isBad is not printed.
        return "MallPolicy{" +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, then content, then isBad as one byte. The Parcel constructor reads in the
        // same order, and the two must be kept in step.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeByte(isBad ? (byte) 1 : (byte) 0);
    }

    protected MallPolicy(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.isBad = in.readByte() != 0;
    }

    public static final Creator<MallPolicy> CREATOR = new MallPolicy$1();
}
