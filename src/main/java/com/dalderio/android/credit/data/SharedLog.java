/*
 * Holds three strings from one entry of the shared list, a creation time and the type and id of an
 * object, as Gson fills them from JSON, and moves them through a Parcel. writeToParcel and the
 * Parcel constructor use the same order: createdAt, objType, objId. SharedListResponse relies on
 * CREATOR to rebuild each element of its list.
 */
package com.dalderio.android.credit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharedLog implements Parcelable {

    @Expose
    @SerializedName(value = "created_at") public String createdAt;

    @Expose
    @SerializedName(value = "obj_type") public String objType;

    @Expose
    @SerializedName(value = "obj_id") public String objId;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createdAt);
        dest.writeString(this.objType);
        dest.writeString(this.objId);
    }

    public SharedLog() {
    }

    protected SharedLog(Parcel in) {
        this.createdAt = in.readString();
        this.objType = in.readString();
        this.objId = in.readString();
    }

    public static final Parcelable.Creator<SharedLog> CREATOR = new Parcelable.Creator<SharedLog>() {
        @Override public SharedLog createFromParcel(Parcel source) {
            return new SharedLog(source);
        }

        @Override public SharedLog[] newArray(int size) {
            return new SharedLog[size];
        }
    };
}
