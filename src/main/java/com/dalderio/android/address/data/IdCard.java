/*
 * Models an identity card as a number plus front and back CardInfo, mapped by Gson from card_no,
 * card_front and card_back. It is parcelable, and writeToParcel and the Parcel constructor must
 * keep one field order: number, back, front.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdCard implements Parcelable {
    public static final Parcelable.Creator<IdCard> CREATOR = new IdCardCreator();
    @Expose
    @SerializedName(value = "card_back")
    public CardInfo cardback;
    @Expose
    @SerializedName(value = "card_no")
    public String cardNo;
    @Expose
    @SerializedName(value = "card_front")
    public CardInfo cardFront;
    public IdCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardNo);
        // Back is written before front, and the Parcel constructor reads them in that order.
        // Changing one side alone would swap the two card sides on restore.
        dest.writeParcelable(this.cardback, 0);
        dest.writeParcelable(this.cardFront, 0);
    }

    @Override
    public String toString() {
        return "IdCard{" +
                "cardback=" + cardback +
                ", cardNo='" + cardNo + '\'' +
                ", cardFront=" + cardFront +
                '}';
    }

    protected IdCard(Parcel in) {
        this.cardNo = in.readString();
        this.cardback = in.readParcelable(CardInfo.class.getClassLoader());
        this.cardFront = in.readParcelable(CardInfo.class.getClassLoader());
    }

    /**
     * True only when both sides exist and each has a non-empty url. The card number is not
     * checked, so a card with both urls and no number still counts as complete.
     */
    public boolean isComplete() {
        return cardFront != null && !TextUtils.isEmpty(cardFront.url) && cardback != null && !TextUtils.isEmpty(cardback.url);
    }
}
