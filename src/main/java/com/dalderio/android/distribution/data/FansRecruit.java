/*
 * Holds the recruiting and invited flags plus a title and description, returned as a BaseResponse.
 * The booleans are parceled as single bytes, and the parcel constructor reads them back before the
 * two strings.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class FansRecruit extends BaseResponse implements Parcelable {

    @SerializedName("fans_recruiting")
    @Expose
    public boolean fans_recruiting;
    @SerializedName("fans_invited")
    @Expose
    public boolean fans_invited;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("desc")
    @Expose
    public String desc;

    protected FansRecruit(Parcel in) {
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0, so a true flag is
        // written as 1 and read back as true.
        this.fans_recruiting = in.readByte() != 0;
        this.fans_invited = in.readByte() != 0;
        this.title = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 for true and 0 for false, in the same order the constructor
        // reads them.
        dest.writeByte(this.fans_recruiting ? (byte) 1 : (byte) 0);
        dest.writeByte(fans_invited ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    public static final Creator<FansRecruit> CREATOR = new Creator<FansRecruit>() {
        @Override
        public FansRecruit createFromParcel(Parcel source) {
            return new FansRecruit(source);
        }

        @Override
        public FansRecruit[] newArray(int size) {
            return new FansRecruit[size];
        }
    };

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // fans_invited is not included in this text.
        sb.append("title " + title + " desc " + desc + " fans_recruiting "+ fans_recruiting);
        return sb.toString();
    }
}
