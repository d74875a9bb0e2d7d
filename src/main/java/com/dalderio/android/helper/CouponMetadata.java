package com.dalderio.android.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.volley.VolleyAPI;

import com.dalderio.android.api.CartAPI;

import org.json.JSONArray;

/**
 * The offer picked on the checkout screens, handed back by SelectOfferFragment under "parcelable".
 * Types: 1 coupon, 2 cash only, 3 discount (display id), 4 WeChat red packet; any other type is no
 * offer. cash is the cash to spend with it, saving the amount the server said it saves.
 */
public class CouponMetadata implements Parcelable {
    public int type;
    public String code;
    public int cash;
    public int saving;

    public CouponMetadata() {
    }

    protected CouponMetadata(Parcel in) {
        type = in.readInt();
        code = in.readString();
        cash = in.readInt();
        saving = in.readInt();
    }

    /**
     * A price request for the entries with this offer and logistics provider. A null coupon prices
     * without offer or cash. Discounts send the code as a display id, coupons and red packets as a
     * coupon code.
     */
    public static VolleyAPI buildRequest(CouponMetadata coupon, String logisticsName, JSONArray entries) {
        if (coupon == null) {
            return CartAPI.calculatePrice(false, false, 0, null, null, logisticsName, entries);
        }
        String[] dsps = null;
        String[] couponCodes = null;
        if (coupon.code != null) {
            if (coupon.type == 3) {
                dsps = new String[]{coupon.code};
            } else if (coupon.type == 1 || coupon.type == 4) {
                couponCodes = new String[]{coupon.code};
            }
        }
        return CartAPI.calculatePrice(false, false, coupon.cash, dsps, couponCodes, logisticsName, entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeInt(cash);
        dest.writeInt(saving);
    }

    public static final Creator<CouponMetadata> CREATOR = new Creator<CouponMetadata>() {
        @Override
        public CouponMetadata createFromParcel(Parcel in) {
            return new CouponMetadata(in);
        }

        @Override
        public CouponMetadata[] newArray(int size) {
            return new CouponMetadata[size];
        }
    };
}
