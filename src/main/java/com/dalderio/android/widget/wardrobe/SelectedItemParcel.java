/*
 * Parcelable holder for a selected item: id, URL, title, list position and a count. writeToParcel
 * and the Parcel constructor must use the same field order, three strings and then two ints, and
 * CREATOR rebuilds instances through that constructor. Equality and hashing use only itemId and
 * itemTitle, so parcels that differ only in URL, position or count are equal.
 */
package com.dalderio.android.widget.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedItemParcel implements Parcelable {

    public String itemId;
    public String itemUrl;
    public String itemTitle;
    public int position;
    public int count;

    @Override
    public String toString() {
        // The text leaves out position and count.
        return "ItemParam{" +
                "itemId='" + itemId + '\'' +
                ", itemUrl='" + itemUrl + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedItemParcel)) return false;

        SelectedItemParcel that = (SelectedItemParcel) o;

        // Null-safe comparison: two null ids count as equal, but a null and a non-null id don't.
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
        if (itemTitle != null ? !itemTitle.equals(that.itemTitle) : that.itemTitle != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the usual 31 multiplier, so equal objects
        // get equal hashes.
        int result = itemId != null ? itemId.hashCode() : 0;
        result = 31 * result + (itemTitle != null ? itemTitle.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, or the fields are read back
        // into the wrong slots.
        dest.writeString(this.itemId);
        dest.writeString(this.itemUrl);
        dest.writeString(this.itemTitle);
        dest.writeInt(this.position);
        dest.writeInt(this.count);
    }

    public SelectedItemParcel() {
    }

    SelectedItemParcel(Parcel in) {
        this.itemId = in.readString();
        this.itemUrl = in.readString();
        this.itemTitle = in.readString();
        this.position = in.readInt();
        this.count = in.readInt();
    }

    public static final Creator<SelectedItemParcel> CREATOR = new Creator<SelectedItemParcel>() {
        public SelectedItemParcel createFromParcel(Parcel source) {
            return new SelectedItemParcel(source);
        }

        public SelectedItemParcel[] newArray(int size) {
            return new SelectedItemParcel[size];
        }
    };
}
