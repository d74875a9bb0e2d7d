/*
 * Holds one banner as parsed by Gson: a data string, an image URL, a BannerType, and a width and
 * height, and passes it through Parcels. Only the data, the image URL and the type have getters.
 * The enum travels in the parcel as its ordinal, with -1 marking a null type.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemShowBanner implements Parcelable {
    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("img")
    private String imgUrl;

    @Expose
    @SerializedName("type")
    private BannerType type;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public String getData() {
        return data;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BannerType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.imgUrl);
        // Writing the ordinal ties the parcel to the declaration order of BannerType:
        // ITEM_DETAIL_PAGE is written as 1, so reordering the constants would change what a
        // written 1 means.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ItemShowBanner() {
    }

    protected ItemShowBanner(Parcel in) {
        this.data = in.readString();
        this.imgUrl = in.readString();
        int tmpType = in.readInt();
        // Indexes values() with the stored ordinal, so 1 yields ITEM_DETAIL_PAGE again and -1
        // restores null.
        this.type = tmpType == -1 ? null : BannerType.values()[tmpType];
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<ItemShowBanner> CREATOR = new Parcelable.Creator<ItemShowBanner>() {
        public ItemShowBanner createFromParcel(Parcel source) {
            return new ItemShowBanner(source);
        }

        public ItemShowBanner[] newArray(int size) {
            return new ItemShowBanner[size];
        }
    };
}
