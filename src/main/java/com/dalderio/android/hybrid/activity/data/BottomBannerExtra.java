/*
 * Carries a banner's extra block, a discount number and a nested Q of four strings, from JSON
 * through Gson and across Parcels. Each class writes and reads its fields in one fixed order, and
 * their CREATOR fields forward to BottomBannerExtraCreator and QCreator.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BottomBannerExtra implements Parcelable {
    @Expose
    @SerializedName("q")
    public Q q;

    @Expose
    @SerializedName("discount")
    public int discount;

    /**
     * discount is read first and q second, mirroring writeToParcel.
     */
    protected BottomBannerExtra(Parcel in) {
        discount = in.readInt();
        q = in.readParcelable(Q.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discount);
        dest.writeParcelable(q, flags);
    }

    public static final Parcelable.Creator<BottomBannerExtra> CREATOR = new BottomBannerExtraCreator();

    /**
     * Nested, static and package-private, so only code in this package, QCreator included, can
     * name it.
     */
    static class Q implements Parcelable {
        @Expose
        @SerializedName("mall")
        public String mall_name;

        @Expose
        @SerializedName("main")
        public String main;

        @Expose
        @SerializedName("brand")
        public String brand_name;

        @Expose
        @SerializedName("sub")
        public String sub;

        /**
         * The read order sub, mall_name, brand_name, main follows writeToParcel below rather than
         * the declaration order.
         */
        protected Q(Parcel in) {
            sub = in.readString();
            mall_name = in.readString();
            brand_name = in.readString();
            main = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sub);
            dest.writeString(mall_name);
            dest.writeString(brand_name);
            dest.writeString(main);
        }

        public static final Parcelable.Creator<Q> CREATOR = new QCreator();
    }

}
