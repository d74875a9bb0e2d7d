/*
 * Models one order or cart line: item, spec, quantity, prices, weight, discounts, status and
 * button data. Gson fills it from JSON, and it travels through Android Parcels. Equality, hashing
 * and ordering all depend only on id. compareTo hands off to compareById, which sorts entries with
 * no id before those with one and otherwise compares ids as strings.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.order.data.ButtonInfo;
import com.dalderio.android.order.data.Discount;

import java.util.ArrayList;
import java.util.List;

/**
 * Needed because Entry implements the raw Comparable type, so compareTo takes Object and must
 * cast.
 */
@SuppressWarnings("unchecked")
public class Entry implements Parcelable, Cloneable, Comparable {

    @Expose
    @SerializedName("amount")
    public float amount;
    @Expose
    @SerializedName("discount")
    public List<Discount> discounts = new ArrayList<>();
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("item")
    public Item item;
    @Expose
    @SerializedName("quantity")
    public int quantity;
    @Expose
    @SerializedName("spec")
    public Specs specs;
    @Expose
    @SerializedName("unit_price")
    public float unitPrice;
    @Expose
    @SerializedName("weight")
    public float weight;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("button")
    public ButtonInfo buttonInfo;
    @Expose
    @SerializedName("item_comments_done")
    public boolean isItemCommentsDone;
    @Expose
    @SerializedName("web_sku")
    public String webSku;

    @Override
    public int compareTo(Object another) {
        // Passing anything other than an Entry throws ClassCastException at this cast. A null
        // argument passes the cast and reaches compareById.
        return compareById((Entry) another);
    }

    public Entry() {
    }

    /**
     * The fields are read in the exact order writeToParcel writes them, and nested Parcelables
     * need their own class loaders.
     */
    protected Entry(Parcel in) {
        this.amount = in.readFloat();
        this.discounts = in.createTypedArrayList(Discount.CREATOR);
        this.id = in.readString();
        this.item = in.readParcelable(Item.class.getClassLoader());
        this.quantity = in.readInt();
        this.specs = in.readParcelable(Specs.class.getClassLoader());
        this.unitPrice = in.readFloat();
        this.weight = in.readFloat();
        this.status = in.readString();
        this.buttonInfo = in.readParcelable(ButtonInfo.class.getClassLoader());
        this.isItemCommentsDone = in.readByte() != 0;
        this.webSku = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Two entries are equal when both ids are null or the ids are equal strings. No other
        // field counts, so entries that differ only in quantity or price are equal.
        return (o instanceof Entry) && (id != null ? id.equals(((Entry) o).id) : ((Entry) o).id == null);
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals, so equal entries share a hash. A null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    // Null sorts first; entries without an id sort before those with one.
    public int compareById(Entry o) {
        // The same instance returns 0 before any id is checked.
        if (this == o) {
            return 0;
        }
        if (o == null) {
            // A null argument makes this entry compare as the smaller one.
            return -1;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so an entry with id null and one
        // with id "" compare as 0 here even though equals calls them different.
        boolean thisEmpty = TextUtils.isEmpty(this.id);
        boolean otherEmpty = TextUtils.isEmpty(o.id);
        if (thisEmpty && !otherEmpty) return -1;
        if (!thisEmpty && otherEmpty) return 1;
        if (thisEmpty && otherEmpty) return 0;
        // Lexicographic comparison, not numeric: "a10" vs "a9" compares '1' with '9' and returns a
        // negative number, so "a10" sorts first.
        return this.id.compareTo(o.id);
    }

    @Override
    public String toString() {
        // Prints only the pricing and item fields. status, buttonInfo, isItemCommentsDone and
        // webSku are left out.
        return "Entry{" +
                "amount=" + amount +
                ", discounts=" + discounts +
                ", id='" + id + '\'' +
                ", item=" + item +
                ", quantity=" + quantity +
                ", specs=" + specs +
                ", unitPrice=" + unitPrice +
                ", weight=" + weight +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.amount);
        dest.writeTypedList(this.discounts);
        dest.writeString(this.id);
        // Nested Parcelables are written with flags 0, not the caller's flags.
        dest.writeParcelable(this.item, 0);
        dest.writeInt(this.quantity);
        dest.writeParcelable(this.specs, 0);
        dest.writeFloat(this.unitPrice);
        dest.writeFloat(this.weight);
        dest.writeString(this.status);
        dest.writeParcelable(this.buttonInfo, 0);
        // The boolean is encoded as one byte, and the constructor treats any nonzero byte as true.
        dest.writeByte(this.isItemCommentsDone ? (byte) 1 : (byte) 0);
        dest.writeString(this.webSku);
    }

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        public Entry createFromParcel(Parcel source) {
            return new Entry(source);
        }

        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };
}
