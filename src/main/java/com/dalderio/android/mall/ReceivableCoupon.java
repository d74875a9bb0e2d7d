/*
 * Holds one claimable coupon, filled from JSON by Gson and passed between Android components as a
 * Parcelable. Each field's JSON key comes from its SerializedName annotation. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. CREATOR supplies the creator that calls that constructor.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

public class ReceivableCoupon implements Parcelable {

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public and
     * named CREATOR.
     */
    public static final Parcelable.Creator<ReceivableCoupon> CREATOR = new ReceivableCoupon$1();
    /**
     * 优惠券的id
     */
    @Expose
    @SerializedName("code")
    public String code;
    /**
     * 优惠券的类型名字
     */
    @Expose
    @SerializedName("coupon_type")
    public String type;
    /**
     * ReceivableCouponView shows this text as the row headline when it renders a list of coupons.
     */
    @Expose
    @SerializedName("description")
    public String desc;
    /**
     * 生效时间
     */
    @Expose
    @SerializedName("effective_date")
    public String effectiveDate;
    /**
     * 过期时间
     */
    @Expose
    @SerializedName("expire_date")
    public String expireDate;
    /**
     * 是否已领取过
     */
    @Expose
    @SerializedName("received")
    public boolean received;
    /**
     * 限定使用的商城的code
     */
    @Expose
    @SerializedName("required_malls")
    public List<String> requiredMalls;
    /**
     * 限定使用的商城的文字说明
     */
    @Expose
    @SerializedName("required_malls_description")
    public String requiredMallDescription;
    /**
     * 面值
     */
    @Expose
    @SerializedName("value")
    public int value;

    public ReceivableCoupon() {
    }

    protected ReceivableCoupon(Parcel in) {
        this.code = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.effectiveDate = in.readString();
        this.expireDate = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.received = in.readByte() != 0;
        // Reads the list that writeStringList wrote; a null list on the writing side comes back as
        // null.
        this.requiredMalls = in.createStringArrayList();
        this.requiredMallDescription = in.readString();
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.effectiveDate);
        dest.writeString(this.expireDate);
        dest.writeByte(received ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.requiredMalls);
        dest.writeString(this.requiredMallDescription);
        dest.writeInt(this.value);
    }

    @Override
    public String toString() {
        return "ReceivableCoupon{" +
                "code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", effectiveDate='" + effectiveDate + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", received=" + received +
                ", requiredMalls=" + CollectionUtils.joinCollection(requiredMalls) +
                ", requiredMallDescription='" + requiredMallDescription + '\'' +
                ", value=" + value +
                '}';
    }
}
