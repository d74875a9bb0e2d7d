/*
 * Carries one favourites album between screens as a Parcel and takes its fields from JSON keys
 * through the Gson annotations. The Parcel constructor and writeToParcel must handle the fields in
 * the same order.
 */
package com.dalderio.android.favors.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.item.data.ItemWithStrMall;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourites album of the user. In a list of albums, items holds only the first few items (the
 * cover images); itemNum is the total number of items in the album.
 */
public class Album implements Parcelable {
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
    @Expose
    @SerializedName(value = "id")
    public String id;
    @Expose
    @SerializedName(value = "title")
    public String title;
    @Expose
    @SerializedName(value = "desc")
    public String desc;
    @Expose
    @SerializedName(value = "item_num")
    public int itemNum;
    /**
     * Starts as an empty list for albums made with the no-argument constructor. The Parcel
     * constructor replaces it with the list it reads back.
     */
    @Expose
    @SerializedName(value = "items")
    public List<ItemWithStrMall> items = new ArrayList<>();

    public Album() {
    }

    /**
     * Reads id, title, desc, itemNum and items in exactly the order writeToParcel writes them.
     * Reordering one side alone makes every later field read the wrong data.
     */
    protected Album(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.itemNum = in.readInt();
        this.items = in.createTypedArrayList(ItemWithStrMall.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.itemNum);
        // A null list is written as a marker, so createTypedArrayList gives null back for it
        // rather than an empty list.
        dest.writeTypedList(this.items);
    }
}
