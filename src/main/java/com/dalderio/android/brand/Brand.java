/*
 * Holds one brand as it comes from JSON, stores it in the "brands" table, and passes it between
 * components as a Parcelable. Most fields carry both a Gson name and a column name. sortIndex and
 * tagsText are columns only, and tags is JSON only, so updateTagsText must run to carry the tags
 * into the table.
 */
package com.dalderio.android.brand;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

import java.util.List;

@StorIOSQLiteType(table = "brands")
public class Brand implements Parcelable {
    /**
     * Rebuilds a Brand through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
    @Expose
    @SerializedName(value = "id")
    @StorIOSQLiteColumn(name = "id", key = true)
    public String id;
    @Expose
    @SerializedName(value = "cn")
    @StorIOSQLiteColumn(name = "cn")
    public String cn;
    @Expose
    @SerializedName(value = "description")
    @StorIOSQLiteColumn(name = "desc")
    public String description;
    @Expose
    @SerializedName(value = "en")
    @StorIOSQLiteColumn(name = "en")
    public String en;
    @Expose
    @SerializedName(value = "is_hot")
    @StorIOSQLiteColumn(name = "is_hot")
    public boolean isHot;
    @Expose
    @SerializedName(value = "logo")
    @StorIOSQLiteColumn(name = "logo")
    public String logo;
    @Expose
    @SerializedName(value = "background_img")
    @StorIOSQLiteColumn(name = "bg_img")
    public String bgImg;
    @Expose
    @SerializedName(value = "search_img")
    @StorIOSQLiteColumn(name = "search_img")
    public String searchImg;
    @StorIOSQLiteColumn(name = "sort_index")
    public String sortIndex;
    @StorIOSQLiteColumn(name = "tags")
    public String tagsText;

    @Expose
    @SerializedName(value = "tags")
    public List<String> tags;

    /**
     * The empty constructor lets Gson create instances before filling their fields.
     */
    public Brand() {

    }

    /**
     * For example, en "" and id "b12" gives "b12".
     */
    public String getDisplayName() {
        return !TextUtils.isEmpty(en) ? en : id;
    }

    /**
     * True only when both cn and en are null or empty; such brands open no search from the list.
     */
    public boolean isNameless() {
        return TextUtils.isEmpty(cn) && TextUtils.isEmpty(en);
    }

    /**
     * Joins with single spaces, so ["a","b"] becomes "a b"; null tags leave the old text in place.
     */
    public void updateTagsText() {
        if (tags != null) {
            tagsText = TextUtils.join(" ", tags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the Parcel constructor exactly; isHot goes as a single byte,
     * 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cn);
        dest.writeString(this.description);
        dest.writeString(this.en);
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
        dest.writeString(this.logo);
        dest.writeString(this.bgImg);
        dest.writeString(this.searchImg);
        dest.writeString(this.sortIndex);
        dest.writeString(this.tagsText);
        dest.writeStringList(tags);
    }

    protected Brand(Parcel in) {
        this.id = in.readString();
        this.cn = in.readString();
        this.description = in.readString();
        this.en = in.readString();
        // Any nonzero byte reads as true.
        this.isHot = in.readByte() != 0;
        this.logo = in.readString();
        this.bgImg = in.readString();
        this.searchImg = in.readString();
        this.sortIndex = in.readString();
        this.tagsText = in.readString();
        this.tags = in.createStringArrayList();
    }

    /**
     * Leaves out description-free fields bgImg, searchImg, tagsText and tags.
     */
    @Override
    public String toString() {
        return "Brand{" +
                "id='" + id + '\'' +
                ", cn='" + cn + '\'' +
                ", description='" + description + '\'' +
                ", en='" + en + '\'' +
                ", isHot=" + isHot +
                ", logo='" + logo + '\'' +
                ", sortIndex='" + sortIndex + '\'' +
                '}';
    }
}
