/*
 * Carries one selected item (id, URL, title, list position and quantity) across Android parcels.
 * Two instances are equal, and hash alike, when itemId and itemTitle match, so differing URL,
 * position or quantity do not matter. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.dalderio.android.itemshow.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedItemParcel implements Parcelable {
    public String itemId;
    public String itemUrl;
    public String itemTitle;
    public int position;
    public int quantity;

    @Override
    public String toString() {
        // Prints under the label ItemParam and leaves out position and quantity.
        return "ItemParam{" +
                "itemId='" + itemId + '\'' +
                ", itemUrl='" + itemUrl + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                '}';
    }

    public SelectedItemParcel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedItemParcel)) return false;

        SelectedItemParcel that = (SelectedItemParcel) o;

        // Null-safe comparison, so two null ids count as equal.
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
        if (itemTitle != null ? !itemTitle.equals(that.itemTitle) : that.itemTitle != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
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
        // The order here (three strings, then two ints) is the order the Parcel constructor reads
        // back; reordering either side breaks the round trip.
        dest.writeString(itemId);
        dest.writeString(itemUrl);
        dest.writeString(itemTitle);
        dest.writeInt(position);
        dest.writeInt(quantity);
    }

    public static final Parcelable.Creator<SelectedItemParcel> CREATOR = new Parcelable.Creator<SelectedItemParcel>() {
        public SelectedItemParcel createFromParcel(Parcel in) {
            return new SelectedItemParcel(in);
        }

        public SelectedItemParcel[] newArray(int size) {
            return new SelectedItemParcel[size];
        }
    };

    SelectedItemParcel(Parcel in) {
        itemId = in.readString();
        itemUrl = in.readString();
        itemTitle = in.readString();
        position = in.readInt();
        quantity = in.readInt();
    }
}
