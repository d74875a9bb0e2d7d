/*
 * Holds four optional marks, coverTax, freeShipping, specialPrice and discount, each a Tag with a
 * text and a boolean flag. The fields carry no Gson annotations; SpecialTagAdapter maps them to
 * JSON keys and accepts either a bare boolean or a flag/text object for each one. Each has method
 * reports a mark as set only when its Tag exists and its flag is true. Parceling writes the four
 * tags as nested Parcelables in a fixed order, and the parcel constructor reads them back in the
 * same order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpecialTag implements Parcelable {
    public Tag coverTax;

    public Tag freeShipping;
    public Tag specialPrice;
    public Tag discount;

    /**
     * A missing tag and a tag whose flag is false both return false.
     */
    public boolean hasCoverTax() {
        return null != coverTax && coverTax.flag;
    }

    public boolean hasFreeShipping() {
        return null != freeShipping && freeShipping.flag;
    }

    public boolean hasSpecialPrice() {
        return null != specialPrice && specialPrice.flag;
    }

    public boolean hasDiscount() {
        return null != discount && discount.flag;
    }

    @Override
    public String toString() {
        return "SpecialTag{" +
                "coverTax=" + coverTax +
                ", freeShipping=" + freeShipping +
                ", specialPrice=" + specialPrice +
                ", discount=" + discount +
                '}';
    }

    /**
     * One mark made of a text string and a boolean flag, parceled as the text followed by a flag
     * byte.
     */
    public static class Tag implements Parcelable {
        public String text;
        public boolean flag;

        @Override
        public String toString() {
            return "Tag{" +
                    "text='" + text + '\'' +
                    ", flag=" + flag +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            // Written as 1 or 0; the constructor treats any nonzero byte as true.
            dest.writeByte(flag ? (byte) 1 : 0);
        }

        public Tag() { }

        protected Tag(Parcel in) {
            this.text = in.readString();
            this.flag = in.readByte() != 0;
        }

        public static final Creator<Tag> CREATOR = new SpecialTag$Tag$1();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four slots are written even when a tag is null, so the four reads in the constructor
        // stay aligned.
        dest.writeParcelable(this.coverTax, flags);
        dest.writeParcelable(this.freeShipping, flags);
        dest.writeParcelable(this.specialPrice, flags);
        dest.writeParcelable(this.discount, flags);
    }

    public SpecialTag() {}

    protected SpecialTag(Parcel in) {
        // Reads in the same order as writeToParcel, using Tag's class loader to find its creator.
        this.coverTax = in.readParcelable(Tag.class.getClassLoader());
        this.freeShipping = in.readParcelable(Tag.class.getClassLoader());
        this.specialPrice = in.readParcelable(Tag.class.getClassLoader());
        this.discount = in.readParcelable(Tag.class.getClassLoader());
    }

    public static final Creator<SpecialTag> CREATOR = new SpecialTag$1();


}
