/*
 * Holds the redeem-code reply and copies it through a Parcel. BaseResponse's fields go first
 * through writeBaseToParcel and readBaseFromParcel, then this class's fields follow in one fixed
 * order that the writer and the reader share.
 */
package com.dalderio.android.invitation.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.invitation.data.CouponCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /redeem/code. code_type is "coupon" (couponCode is set) or "invitation" (the
 * inviter's name and avatar are set). It travels to the success screens as a Parcelable.
 */
public class InvitationCodeResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("code_type")
    public String couponType;

    @Expose
    @SerializedName("coupon")
    public CouponCode couponCode;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    /**
     * Needed by Gson; the Parcel path uses the protected constructor below instead.
     */
    public InvitationCodeResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first because the Parcel constructor reads them first.
        writeBaseToParcel(dest);
        dest.writeString(this.couponType);
        // The coupon is written as a nested Parcelable, so a null coupon also survives the round
        // trip.
        dest.writeParcelable(this.couponCode, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    protected InvitationCodeResp(Parcel in) {
        readBaseFromParcel(in);
        this.couponType = in.readString();
        // CouponCode's class loader is passed so that the nested CREATOR can be found when
        // reading.
        this.couponCode = in.readParcelable(CouponCode.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<InvitationCodeResp> CREATOR = new Creator<InvitationCodeResp>() {
        @Override
        public InvitationCodeResp createFromParcel(Parcel source) {
            return new InvitationCodeResp(source);
        }

        @Override
        public InvitationCodeResp[] newArray(int size) {
            return new InvitationCodeResp[size];
        }
    };
}
