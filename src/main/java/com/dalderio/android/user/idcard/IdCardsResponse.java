/*
 * Holds the list of ID cards that Gson parses from the "cards" JSON key, along with the fields
 * BaseResponse holds. Parceling writes the base fields and then the list, and the Parcel
 * constructor reads them back in that order.
 */
package com.dalderio.android.user.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class IdCardsResponse extends BaseResponse implements Parcelable {

    public static final Creator<IdCardsResponse> CREATOR =
            new IdCardsResponseCreator();

    /**
     * The field has no initializer, so it stays null when the JSON has no "cards" key. Parcel
     * carries a null list as null, because writeTypedList marks it and createTypedArrayList
     * returns null for that mark.
     */
    @Expose @SerializedName("cards")
    public List<IdCard> idCards;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        dest.writeTypedList(idCards);
    }

    public IdCardsResponse() {}

    /**
     * The reads must happen in the same order as the writes in writeToParcel.
     */
    protected IdCardsResponse(Parcel in) {
        readBaseFromParcel(in);
        idCards = in.createTypedArrayList(IdCard.CREATOR);
    }

}
