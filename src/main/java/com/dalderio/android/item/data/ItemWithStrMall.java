/*
 * Holds one product entry that Gson fills from the JSON keys named in each annotation and that
 * moves between Android components as a Parcelable. Parceling writes the thirteen fields in a
 * fixed order, and the parcel constructor reads them back in that same order. The paired creator
 * class is what calls that constructor. Two helpers derive values from the fields: a deleted check
 * against the Status enum and a price label prefixed with ￥.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.brand.Brand;

public class ItemWithStrMall implements Parcelable{
    @Expose
    @SerializedName(value = "brand") public Brand brand;
    @Expose
    @SerializedName(value = "country") public String country;
    @Expose
    @SerializedName(value = "has_not_china_price") public boolean hasNotChinaPrice;
    @Expose
    @SerializedName(value = "has_not_discount") public boolean hasNotDiscount;
    @Expose
    @SerializedName(value = "id") public String id;
    @Expose
    @SerializedName(value = "link") public String link;
    @Expose
    @SerializedName(value = "mall") public String mall;
    @Expose
    @SerializedName(value = "price") public Price price;
    @Expose
    @SerializedName(value = "primary_image") public String primaryImage;
    @Expose
    @SerializedName(value = "primary_image_size") public PrimaryImageSize primaryImageSize;
    @Expose
    @SerializedName(value = "source") public String source;
    @Expose
    @SerializedName(value = "status") public Status status;
    @Expose
    @SerializedName(value = "title") public String title;

    /**
     * Empty constructor; every field keeps its Java default until it is set.
     */
    public ItemWithStrMall() {}

    /**
     * Calls equals on the constant, so a null status returns false instead of throwing.
     */
    public boolean isDeleted() {
        return Status.DEL.equals(status);
    }

    /**
     * Builds the label by string concatenation. A null price gives ￥0; otherwise usSale is
     * appended as it prints, so a usSale that prints as 199 yields ￥199.
     */
    public String getPriceLabel() {
        if(price == null ) {
            return "￥0";
        } else {
            return "￥" + price.usSale;
        }
    }

    /**
     * Used by Parcel and by typed-list reads such as createTypedArrayList in the response classes.
     */
    public static final Creator<ItemWithStrMall> CREATOR
            = new ItemWithStrMall$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format, and the parcel constructor must read the same
        // sequence, so any added field needs the same position in both methods.
        dest.writeParcelable(brand, 0);
        dest.writeString(country);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(hasNotChinaPrice ? (byte) 1 : 0);
        dest.writeByte((byte) (hasNotDiscount ? 1 : 0));
        dest.writeString(id);
        dest.writeString(link);
        dest.writeString(mall);
        dest.writeParcelable(price, 0);
        dest.writeString(primaryImage);
        dest.writeParcelable(primaryImageSize, 0);
        dest.writeString(source);
        // The enum is stored as its ordinal, with -1 for null; for example, the constant at
        // ordinal 2 writes 2.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(title);
    }

    protected ItemWithStrMall(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so its creator can be found.
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        this.country = in.readString();
        // Any nonzero byte reads as true.
        this.hasNotChinaPrice = in.readByte() != 0;
        this.hasNotDiscount = in.readByte() != 0;
        this.id = in.readString();
        this.link = in.readString();
        this.mall = in.readString();
        this.price = in.readParcelable(Price.class.getClassLoader());
        this.primaryImage = in.readString();
        this.primaryImageSize = in.readParcelable(PrimaryImageSize.class.getClassLoader());
        this.source = in.readString();
        int tmpStatus = in.readInt();
        // Maps -1 back to null and any other value to the constant at that ordinal, so reading
        // depends on Status keeping the constant order it had when the value was written.
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.title = in.readString();
    }

    @Override
    public String toString() {
        // Strings are quoted in the output, while nested objects use their own toString.
        return "ItemWithStrMall{" +
                "brand=" + brand +
                ", country='" + country + '\'' +
                ", hasNotChinaPrice=" + hasNotChinaPrice +
                ", hasNotDiscount=" + hasNotDiscount +
                ", id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", mall='" + mall + '\'' +
                ", price=" + price +
                ", primaryImage='" + primaryImage + '\'' +
                ", primaryImageSize=" + primaryImageSize +
                ", source='" + source + '\'' +
                ", status=" + status +
                ", title='" + title + '\'' +
                '}';
    }
}
