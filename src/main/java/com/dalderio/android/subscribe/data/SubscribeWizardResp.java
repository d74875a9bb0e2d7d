/*
 * Wraps the categories list of a server response so Gson can fill it and Android can pass it as a
 * Parcelable. writeToParcel writes only categoryList, so any fields inherited from BaseResponse
 * are not carried through a parcel.
 */
package com.dalderio.android.subscribe.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class SubscribeWizardResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("categories")
    public List<SubscribeCategory> categoryList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size, then each element through SubscribeCategory.writeToParcel; a null
        // list is written as -1 and read back as null.
        dest.writeTypedList(this.categoryList);
    }

    public SubscribeWizardResp() {
    }

    protected SubscribeWizardResp(Parcel in) {
        // Must use SubscribeCategory.CREATOR to match writeTypedList; the result is an ArrayList
        // whatever list type was written.
        this.categoryList = in.createTypedArrayList(SubscribeCategory.CREATOR);
    }

    public static final Parcelable.Creator<SubscribeWizardResp> CREATOR = new Parcelable.Creator<SubscribeWizardResp>() {
        @Override
        public SubscribeWizardResp createFromParcel(Parcel source) {
            return new SubscribeWizardResp(source);
        }

        @Override
        public SubscribeWizardResp[] newArray(int size) {
            return new SubscribeWizardResp[size];
        }
    };
}
