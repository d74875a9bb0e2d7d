/*
 * Holds a brand's details, filled by Gson from the JSON keys named in each @SerializedName, and
 * carries them across an Android Parcel. The parcel stores no field names, so writeToParcel and
 * the Parcel constructor must handle the seven fields in the same order. CREATOR hands
 * reconstruction to BrandInfoCreator.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandInfo implements Parcelable {

    @Expose @SerializedName("title") public String title;
    @Expose @SerializedName("logo") public String logo;
    @Expose @SerializedName("desc") public String desc;
    @Expose @SerializedName("tags") public List<String> tags;
    @Expose @SerializedName("background_img") public String bgImg;
    @Expose @SerializedName("search_img") public String searchImg;
    @Expose @SerializedName("related_brands") public List<String> relatedBrands;

    @Override public String toString() {
        return "BrandInfo{" +
            "title='" + title + '\'' +
            ", logo='" + logo + '\'' +
            ", desc='" + desc + '\'' +
            ", tags=" + tags +
            ", bgImg='" + bgImg + '\'' +
            ", searchImg='" + searchImg + '\'' +
            ", relatedBrands=" + relatedBrands +
            '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeString(this.desc);
        // Both string lists go out with writeStringList and come back through
        // createStringArrayList, so a null list returns as null.
        dest.writeStringList(this.tags);
        dest.writeString(this.bgImg);
        dest.writeString(this.searchImg);
        dest.writeStringList(this.relatedBrands);
    }

    public BrandInfo() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later field.
     */
    protected BrandInfo(Parcel in) {
        this.title = in.readString();
        this.logo = in.readString();
        this.desc = in.readString();
        this.tags = in.createStringArrayList();
        this.bgImg = in.readString();
        this.searchImg = in.readString();
        this.relatedBrands = in.createStringArrayList();
    }

    public static final Parcelable.Creator<BrandInfo> CREATOR = new BrandInfoCreator();
}
