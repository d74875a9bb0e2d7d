/*
 * Carries a list of size tag strings and a have_size_tags flag decoded from JSON. Parceling writes
 * the flag byte followed by the string list, and the constructor must read them in that same
 * order, flag first.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SizeTagResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName(value = "size_tags") public List<String> sizeTags = new ArrayList<>();
    @Expose
    @SerializedName(value = "have_size_tags") public boolean haveSizeTag;

    public SizeTagResponse() {
    }

    protected SizeTagResponse(Parcel in) {
        // Any nonzero byte reads as true; this read must stay ahead of the list read.
        this.haveSizeTag = in.readByte() != 0;
        this.sizeTags = in.createStringArrayList();
    }

    public static final Creator<SizeTagResponse> CREATOR = new SizeTagResponse$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(haveSizeTag ? (byte) 1 : 0);
        dest.writeStringList(sizeTags);
    }
}
