/*
 * Describes one product line in the cart, decoded by Gson and passed around as a Parcelable.
 * Identity comes from id alone, while ordering comes from the created_at timestamp. So two entries
 * with different ids but the same timestamp compare as 0 yet are not equal.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.Specs;
import com.dalderio.android.item.data.Status;

public class CartEntry implements Parcelable, Cloneable, Comparable<CartEntry> {

    @Expose
    @SerializedName("amount")
    public int amount;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("is_time_expired")
    public boolean isTimeExpired;

    @Expose
    @SerializedName("price_dropping")
    public int priceDropping;

    @Expose
    @SerializedName("quantity")
    public int quantity;

    @Expose
    @SerializedName("unit_price")
    public int unitPrice;

    @Expose
    @SerializedName("weight")
    public int weight;

    @Expose
    @SerializedName("item")
    public Item item;

    @Expose
    @SerializedName("spec")
    public Specs spec;

    @Expose
    @SerializedName("created_at")
    public double createAt;

    @Override
    public int compareTo(CartEntry another) {
        return compareByCreateAt(another);
    }

    public CartEntry() {
    }

    /**
     * An entry is unavailable when its item has the DEL status or its chosen spec has isAvailable
     * false. A null item or spec never makes it unavailable by itself, and calling equals on the
     * constant keeps a null item status from throwing.
     */
    public boolean isUnavailable() {
        return (null != this.item && Status.DEL.equals(this.item.status))
                || (null != this.spec && !this.spec.isAvailable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartEntry)) return false;

        CartEntry entry = (CartEntry) o;

        // Only id is compared, so entries with the same id but different quantity or price are
        // equal. hashCode hashes the same id to stay consistent.
        return (null != id ? id.equals(entry.id) : null == entry.id);
    }

    @Override
    public int hashCode() {
        return null != this.id ? this.id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CartEntry{" +
                "amount=" + amount +
                ", id='" + id + '\'' +
                ", isTimeExpired=" + isTimeExpired +
                ", priceDropping=" + priceDropping +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", weight=" + weight +
                ", item=" + item +
                ", spec=" + spec +
                '}';
    }

    /**
     * Sorts newest first: with this at 200 and o at 100, o.createAt is smaller, the result is -1
     * and this comes first. A null argument also gives -1, which places this ahead of null.
     */
    public int compareByCreateAt(CartEntry o) {
        return this == o ? 0
                : null == o ? -1
                : o.createAt < this.createAt ? -1
                : o.createAt == this.createAt ? 0
                : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values in this exact order. isTimeExpired is stored
        // as a byte of 1 or 0, and item and spec are written with their class so they can be
        // rebuilt with their own class loaders.
        dest.writeInt(this.amount);
        dest.writeString(this.id);
        dest.writeByte(isTimeExpired ? (byte) 1 : (byte) 0);
        dest.writeInt(this.priceDropping);
        dest.writeInt(this.quantity);
        dest.writeInt(this.unitPrice);
        dest.writeInt(this.weight);
        dest.writeParcelable(this.item, flags);
        dest.writeParcelable(this.spec, flags);
        dest.writeDouble(this.createAt);
    }

    protected CartEntry(Parcel in) {
        this.amount = in.readInt();
        this.id = in.readString();
        this.isTimeExpired = in.readByte() != 0;
        this.priceDropping = in.readInt();
        this.quantity = in.readInt();
        this.unitPrice = in.readInt();
        this.weight = in.readInt();
        this.item = in.readParcelable(Item.class.getClassLoader());
        this.spec = in.readParcelable(Specs.class.getClassLoader());
        this.createAt = in.readDouble();
    }

    public static final Creator<CartEntry> CREATOR = new CartEntryCreator();
}
