/*
 * Models one searchable item as public fields that Gson fills from the JSON keys named in each
 * @SerializedName, and carries it between Android components as a Parcelable. The parcel
 * constructor and writeToParcel copy the same fields in one fixed order, so the two methods must
 * change together. The no-arg constructor seeds empty lists and a timeLimit of -1. The parcel
 * constructor sets the same defaults before its reads replace them.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.brand.Brand;
import com.dalderio.android.item.data.Category;
import com.dalderio.android.item.data.ColorImage;
import com.dalderio.android.item.data.Message;
import com.dalderio.android.item.data.Price;
import com.dalderio.android.item.data.PrimaryImageSize;
import com.dalderio.android.item.data.SizeLookup;
import com.dalderio.android.item.data.Specs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class ItemForSearch implements Parcelable {

    public enum Status {
        @Expose @SerializedName(value = "NEW") NEW,
        @Expose @SerializedName(value = "MOD") MOD,
        @Expose @SerializedName(value = "DEL") DEL
    }
    @Expose @SerializedName(value = "id") public String id;
    @Expose @SerializedName(value = "title") public String title;
    @Expose @SerializedName(value = "brand") public Brand brand;
    @Expose @SerializedName(value = "main_category") public Category mainCategory;
    @Expose @SerializedName(value = "sub_category") public Category subCategory;
    @Expose @SerializedName(value = "tags") public List<String> tags;
    @Expose @SerializedName(value = "source") public String source;
    @Expose @SerializedName(value = "source_desc") public String sourceDescription;
    @Expose @SerializedName(value = "country") public String country;
    @Expose @SerializedName(value = "mall") public String mall;
    @Expose @SerializedName(value = "price") public Price price;
    @Expose @SerializedName(value = "link") public String sourceUrl;
    @Expose @SerializedName(value = "primary_image") public String primaryImageUrl;
    @Expose @SerializedName(value = "primary_image_size") public PrimaryImageSize primaryImageSize;
    @Expose @SerializedName(value = "status") public Status status;
    @Expose @SerializedName(value = "size_lookup") public SizeLookup sizeLookup;
    @Expose @SerializedName(value = "color_images") public List<ColorImage> colorImages;
    /**
     * Unlike the lists, this map gets no default in either constructor, so it stays null when the
     * JSON has no "attribute_desc" key.
     */
    @Expose @SerializedName(value = "attribute_desc") public HashMap<String, String> attributes;
    @Expose @SerializedName(value = "attribute_list") public List<String> attributeList;
    @Expose @SerializedName(value = "can_not_return") public boolean canNotReturn;
    @Expose @SerializedName(value = "detail") public String detail;
    @Expose @SerializedName(value = "is_favored") public boolean isFavored;
    @Expose @SerializedName(value = "message") public Message message;
    @Expose @SerializedName(value = "sex") public String sex;
    @Expose @SerializedName(value = "specs") public List<Specs> specs;
    /**
     * Both constructors seed this with -1, so -1 is what remains when the JSON omits "time_limit".
     */
    @Expose @SerializedName(value = "time_limit") public long timeLimit;

    /**
     * Gson builds objects through a no-arg constructor when one exists. Keys missing from the JSON
     * therefore leave these empty lists and -1 in place rather than null or 0.
     */
    public ItemForSearch() {
        tags = new ArrayList<String>();
        colorImages = new ArrayList<ColorImage>();
        attributeList = new ArrayList<String>();
        specs = new ArrayList<Specs>();
        timeLimit = -1;
    }

    /**
     * Implement the Parcelable interface
     */
    public static final Parcelable.Creator<ItemForSearch> CREATOR = new Parcelable.Creator<ItemForSearch>() {
        @Override
        public ItemForSearch createFromParcel(Parcel is) {
            return new ItemForSearch(is);
        }

        @Override
        public ItemForSearch[] newArray(int i) {
            return new ItemForSearch[i];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field that is added,
     * removed or moved must change in both methods alike, or every later read picks up the wrong
     * data.
     */
    protected ItemForSearch(Parcel in) {
        tags = new ArrayList<String>();
        colorImages = new ArrayList<ColorImage>();
        attributeList = new ArrayList<String>();
        specs = new ArrayList<Specs>();
        timeLimit = -1;
        id = in.readString();
        title = in.readString();
        brand = in.readParcelable(Brand.class.getClassLoader());
        mainCategory = in.readParcelable(Category.class.getClassLoader());
        subCategory = in.readParcelable(Category.class.getClassLoader());
        // createStringArrayList returns null when a null list was written, so the empty list set
        // above does not survive a parceled null.
        tags = in.createStringArrayList();
        source = in.readString();
        sourceDescription = in.readString();
        country = in.readString();
        mall = in.readString();
        price = in.readParcelable(Price.class.getClassLoader());
        sourceUrl = in.readString();
        primaryImageUrl = in.readString();
        primaryImageSize = in.readParcelable(PrimaryImageSize.class.getClassLoader());
        int tmpStatus = in.readInt();
        // -1 stands for a null status; any other int is an ordinal, so 2 gives DEL.
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        sizeLookup = in.readParcelable(SizeLookup.class.getClassLoader());
        colorImages = in.createTypedArrayList(ColorImage.CREATOR);
        // The map goes through Java serialization, so its keys and values must be serializable;
        // the cast back to HashMap is unchecked.
        attributes = (HashMap<String, String>) in.readSerializable();
        attributeList = in.createStringArrayList();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        canNotReturn = in.readByte() != 0;
        detail = in.readString();
        isFavored = in.readByte() != 0;
        message = in.readParcelable(Message.class.getClassLoader());
        sex = in.readString();
        specs = in.createTypedArrayList(Specs.CREATOR);
        timeLimit = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeParcelable(brand, 0);
        dest.writeParcelable(mainCategory, 0);
        dest.writeParcelable(subCategory, 0);
        dest.writeStringList(tags);
        dest.writeString(source);
        dest.writeString(sourceDescription);
        dest.writeString(country);
        dest.writeString(mall);
        dest.writeParcelable(price, 0);
        dest.writeString(sourceUrl);
        dest.writeString(primaryImageUrl);
        dest.writeParcelable(primaryImageSize, 0);
        // Writes -1 for a null status, a value no ordinal can take, so the reader can restore
        // null.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeParcelable(sizeLookup, 0);
        dest.writeTypedList(colorImages);
        dest.writeSerializable(attributes);
        dest.writeStringList(attributeList);
        dest.writeByte(canNotReturn ? (byte) 1 : (byte) 0);
        dest.writeString(detail);
        dest.writeByte(isFavored ? (byte) 1 : (byte) 0);
        dest.writeParcelable(message, 0);
        dest.writeString(sex);
        dest.writeTypedList(specs);
        dest.writeLong(timeLimit);
    }

    @Override
    public String toString() {
        return "ItemForSearch{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", brand=" + brand +
                ", mainCategory=" + mainCategory +
                ", subCategory=" + subCategory +
                ", tags=" + tags +
                ", source='" + source + '\'' +
                ", sourceDescription='" + sourceDescription + '\'' +
                ", country='" + country + '\'' +
                ", mall='" + mall + '\'' +
                ", price=" + price +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", primaryImageUrl='" + primaryImageUrl + '\'' +
                ", primaryImageSize=" + primaryImageSize +
                ", status=" + status +
                ", sizeLookup=" + sizeLookup +
                ", colorImages=" + colorImages +
                ", attributes=" + attributes +
                ", attributeList=" + attributeList +
                ", canNotReturn=" + canNotReturn +
                ", detail='" + detail + '\'' +
                ", isFavored=" + isFavored +
                ", message=" + message +
                ", sex='" + sex + '\'' +
                ", specs=" + specs +
                ", timeLimit=" + timeLimit +
                '}';
    }
}
