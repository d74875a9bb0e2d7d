/*
 * Holds the older priced-checkout reply, which Gson fills from the JSON keys named by each
 * @SerializedName, and carries it between Android components as a Parcelable. The nested price and
 * checkService objects are parcelled through their own writeToParcel, so their classes must stay
 * Parcelable. The parcel constructor must read fields in the order writeToParcel writes them:
 * price, totalSaving, cashCanUse, isCouponAvailable, afterSalePolicy, checkService. toString
 * prints the same six fields for logging.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class CalPriceV38Resp extends BaseResponse
        implements
        Parcelable {

    @SerializedName("after_sales_policy")
    @Expose
    public List<String> afterSalePolicy;

    @SerializedName("price")
    @Expose
    public CheckOutPriceV38 price;

    @SerializedName("total_saving")
    @Expose
    public float totalSaving;

    @SerializedName("cash_can_use")
    @Expose
    public float cashCanUse;

    @SerializedName("is_coupon_available")
    @Expose
    public boolean isCouponAvailable;

    @SerializedName("check_service")
    @Expose
    public CheckService checkService;

    @Override
    public String toString() {
        return "CalPriceV38Resp{" +
                "afterSalePolicy=" + afterSalePolicy +
                ", price=" + price +
                ", totalSaving=" + totalSaving +
                ", cashCanUse=" + cashCanUse +
                ", isCouponAvailable=" + isCouponAvailable +
                ", checkService=" + checkService +
                '}';
    }

    public CalPriceV38Resp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested parcelables are written with flags 0; a null price or checkService is written as
        // a null marker and read back as null.
        dest.writeParcelable(this.price, 0);
        dest.writeFloat(this.totalSaving);
        dest.writeFloat(this.cashCanUse);
        // The boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.isCouponAvailable ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.afterSalePolicy);
        dest.writeParcelable(this.checkService, 0);
    }

    /**
     * Reads in the same order writeToParcel writes; reordering only one side shifts every later
     * read onto the wrong bytes.
     */
    protected CalPriceV38Resp(Parcel in) {
        // The nested type's class loader is passed so readParcelable can find its CREATOR.
        this.price = in.readParcelable(CheckOutPriceV38.class.getClassLoader());
        this.totalSaving = in.readFloat();
        this.cashCanUse = in.readFloat();
        this.isCouponAvailable = in.readByte() != 0;
        // createStringArrayList returns null when a null list was written, so afterSalePolicy can
        // be null after recreation.
        this.afterSalePolicy = in.createStringArrayList();
        this.checkService = in.readParcelable(CheckService.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CalPriceV38Resp> CREATOR = new Creator<CalPriceV38Resp>() {

        @Override
        public CalPriceV38Resp createFromParcel(Parcel source) {
            return new CalPriceV38Resp(source);
        }

        @Override
        public CalPriceV38Resp[] newArray(int size) {
            return new CalPriceV38Resp[size];
        }
    };
}
