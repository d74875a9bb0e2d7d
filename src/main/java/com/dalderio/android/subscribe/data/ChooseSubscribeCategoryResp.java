/*
 * Response holding two lists of SubscribeCategory, the ones already subscribed and the recommended
 * ones, filled by Gson from the JSON keys in @SerializedName and passed between Android components
 * as a Parcelable. writeToParcel writes the two lists in order, and the Parcel constructor reads
 * them back in that same order through SubscribeCategory.CREATOR, so the two must always change
 * together.
 */
package com.dalderio.android.subscribe.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class ChooseSubscribeCategoryResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName(value = "subscribed_list")
    public List<SubscribeCategory> subscribedCats;
    @Expose
    @SerializedName(value = "recommend_list")
    public List<SubscribeCategory> recommendCats;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1 and comes back as null from createTypedArrayList, so
        // a missing list stays null after the round trip.
        dest.writeTypedList(subscribedCats);
        dest.writeTypedList(recommendCats);
    }

    public ChooseSubscribeCategoryResp() {
    }

    protected ChooseSubscribeCategoryResp(Parcel in) {
        this.subscribedCats = in.createTypedArrayList(SubscribeCategory.CREATOR);
        this.recommendCats = in.createTypedArrayList(SubscribeCategory.CREATOR);
    }

    public static final Parcelable.Creator<ChooseSubscribeCategoryResp> CREATOR = new Parcelable.Creator<ChooseSubscribeCategoryResp>() {
        @Override
        public ChooseSubscribeCategoryResp createFromParcel(Parcel source) {
            return new ChooseSubscribeCategoryResp(source);
        }

        @Override
        public ChooseSubscribeCategoryResp[] newArray(int size) {
            return new ChooseSubscribeCategoryResp[size];
        }
    };
}
