/*
 * Holds the share target, an object type and an id decoded from JSON, and parcels them as two
 * strings, type first and then id.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareType implements Parcelable {

    @Expose
    @SerializedName("obj_id")
    public String obj_id;

    @Expose
    @SerializedName("obj_type")
    public String obj_type;

    protected ShareType(Parcel in) {
        obj_type = in.readString();
        obj_id = in.readString();
    }

    /**
     * Prints obj_type before obj_id. For example, type "a" and id "b" give "share type ,id a b".
     */
    @Override
    public String toString() {
        return "share type ,id " + obj_type + " " + obj_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obj_type);
        dest.writeString(obj_id);
    }

    public static final Parcelable.Creator<ShareType> CREATOR = new ShareTypeCreator();

}
