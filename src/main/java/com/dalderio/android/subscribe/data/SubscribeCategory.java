/*
 * Models one subscribable category that Gson fills from JSON, StorIO stores as a row of the
 * subscribe_categories table, and Android passes between components as a Parcelable. A category
 * can also be filled from a Brand, which sets its type to BRAND. writeToParcel and the Parcel
 * constructor handle fields in the same order, including extra, which has no JSON or column
 * mapping and so is carried only through a parcel.
 */
package com.dalderio.android.subscribe.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.brand.Brand;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "subscribe_categories")
public class SubscribeCategory implements Parcelable {
    @Expose
    @SerializedName("description")
    @StorIOSQLiteColumn(name = "desc")
    public String description;

    @Expose
    @SerializedName("is_hot")
    @StorIOSQLiteColumn(name = "is_hot")
    public boolean isHot;

    @Expose
    @SerializedName("logo")
    @StorIOSQLiteColumn(name = "logo_url")
    public String logoUrl;

    @Expose
    @SerializedName("name")
    @StorIOSQLiteColumn(name = "name", key = true)
    public String name;

    @Expose
    @SerializedName("subtitle")
    @StorIOSQLiteColumn(name = "subtitle")
    public String subtitle;

    @Expose
    @SerializedName("title")
    @StorIOSQLiteColumn(name = "title")
    public String title;

    @Expose
    @SerializedName("type")
    @StorIOSQLiteColumn(name = "type")
    public String type;

    /**
     * Not exposed to Gson and not a column, so it is dropped on a database or JSON round trip;
     * only the parcel carries it.
     */
    public String extra;

    public void fillFromBrand(@NonNull Brand brand) {
        // The brand's en value becomes both name and title, so the stored key is that value.
        this.name = brand.en;
        this.title = brand.en;
        this.description = brand.description;
        this.logoUrl = brand.logo;
        this.isHot = brand.isHot;
        this.type = "BRAND";
    }

    public boolean isBlank() {
        // True only when both name and logoUrl are null or empty; a category with a logo but no
        // name is not blank.
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(logoUrl);
    }

    @Override
    public String toString() {
        return "SubscribeCategory{" +
                "description='" + description + '\'' +
                ", isHot=" + isHot +
                ", logoUrl='" + logoUrl + '\'' +
                ", name='" + name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public SubscribeCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        // isHot travels as a single byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeString(this.logoUrl);
        dest.writeString(this.name);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.extra);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; adding a field to only one
     * side shifts every later value.
     */
    protected SubscribeCategory(Parcel in) {
        this.description = in.readString();
        this.isHot = in.readByte() != 0;
        this.logoUrl = in.readString();
        this.name = in.readString();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<SubscribeCategory> CREATOR = new Parcelable.Creator<SubscribeCategory>() {
        @Override
        public SubscribeCategory createFromParcel(Parcel source) {
            return new SubscribeCategory(source);
        }

        @Override
        public SubscribeCategory[] newArray(int size) {
            return new SubscribeCategory[size];
        }
    };
}
