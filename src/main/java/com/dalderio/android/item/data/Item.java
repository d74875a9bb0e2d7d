/*
 * Holds one product as Gson parses it from JSON, with each field bound to its key by
 * @SerializedName, and lets it pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor are a matched pair: ItemCreator calls the constructor, which must read
 * fields back in exactly the order they were written. A few checks (quota, spec availability,
 * delivery status, time limit) and a price label only read the parsed fields. getOtherMallMap
 * re-indexes the otherMalls list by mall name for lookup.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.brand.Brand;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallCoupon;
import com.dalderio.android.mall.MallItemDiscount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Item implements Parcelable {
    @Expose @SerializedName(value = "id")                   public String id;
    @Expose @SerializedName(value = "title")                public String title;
    @Expose @SerializedName(value = "brand")                public Brand brand;
    @Expose @SerializedName(value = "main_category")        public Category mainCategory;
    @Expose @SerializedName(value = "sub_category")         public Category subCategory;
    /**
     * List fields start empty, so an item built in code, or parsed from JSON that omits the key,
     * can be iterated without a null check; an explicit null in the JSON still replaces the empty
     * list.
     */
    @Expose @SerializedName(value = "tags")                 public List<String> tags = new ArrayList<>();
    @Expose @SerializedName(value = "source")               public String source;
    @Expose @SerializedName(value = "source_desc")          public String sourceDescription;
    @Expose @SerializedName(value = "mall")                 public Mall mall;
    @Expose @SerializedName(value = "price")                public Price price;
    @Expose @SerializedName(value = "link")                 public String sourceUrl;
    @Expose @SerializedName(value = "primary_image")        public String primaryImageUrl;
    @Expose @SerializedName(value = "primary_image_size")   public PrimaryImageSize primaryImageSize;
    @Expose @SerializedName(value = "status")               public Status status;
    @Expose @SerializedName(value = "size_lookup")          public SizeLookup sizeLookup;
    @Expose @SerializedName(value = "color_images")         public List<ColorImage> colorImages = new ArrayList<>();
    /**
     * Unlike the lists, this map has no initializer and stays null when the JSON omits it, which
     * is why toString checks it before calling entrySet.
     */
    @Expose @SerializedName(value = "attribute_desc")       public HashMap<String, String> attributes;
    @Expose @SerializedName(value = "attribute_list")       public List<String> attributeList= new ArrayList<>();
    @Expose @SerializedName(value = "can_not_return")       public boolean canNotReturn;
    @Expose @SerializedName(value = "detail") @Deprecated   public String detail;
    @Expose @SerializedName(value = "is_favored")           public boolean isFavored;
    @Expose @SerializedName(value = "message")              public Message message;
    @Expose @SerializedName(value = "sex")                  public String sex;
    @Expose @SerializedName(value = "specs")                public List<Specs> specs = new ArrayList<>();
    /**
     * -1 means no limit. isTimeLimited ignores any value not above zero and compares a positive
     * value with System.currentTimeMillis(), so it must be a millisecond timestamp.
     */
    @Expose @SerializedName(value = "time_limit")           public long timeLimit = -1L;
    @Expose @SerializedName(value = "weight")               public double weight;
    @Expose @SerializedName(value = "same_items")           public List<ItemOtherMall> otherMalls = new ArrayList<>();
    @Expose @SerializedName(value = "f00") @Deprecated      public List<ItemInfo> itemInfos = new ArrayList<>();
    @Expose @SerializedName(value = "quota_limit")          public int quotaLimit;
    @Expose @SerializedName(value = "mall_coupon")          public MallCoupon mallCoupon;
    /**
     * Has no initializer either, so it can be null after parsing; after unparcelling it is always
     * a list, empty when null was written.
     */
    @Expose @SerializedName(value = "information")          public List<List<String>> information;
    @Expose @SerializedName(value = "information_desc")     public String informationDesc;
    @Expose @SerializedName(value = "description_en")       public String descriptionEn;
    @Expose @SerializedName(value = "mall_support_attrs")   public List<SupportAttr> supportAttrs;
    @Expose @SerializedName(value = "comment_info")         public CommentInfo commentInfo;
    @Expose @SerializedName(value = "recommend_banners")    public List<Board> boards = new ArrayList<>();
    @Expose @SerializedName(value = "special_tags")         public SpecialTag specialTag;
    @Expose @SerializedName(value = "discount")             public MallItemDiscount discount;

    public Item() { }

    @Override
    public String toString() {
        // Collection fields go through CollectionUtils.joinCollection while the others rely on
        // their own toString; attributes is null-checked first because entrySet on a null map
        // would throw.
        return "Item{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", brand=" + brand +
                ", mainCategory=" + mainCategory +
                ", subCategory=" + subCategory +
                ", tags=" + CollectionUtils.joinCollection(tags) +
                ", source='" + source + '\'' +
                ", sourceDescription='" + sourceDescription + '\'' +
                ", mall=" + mall +
                ", price=" + price +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", primaryImageUrl='" + primaryImageUrl + '\'' +
                ", primaryImageSize=" + primaryImageSize +
                ", status=" + status +
                ", sizeLookup=" + sizeLookup +
                ", colorImages=" + colorImages +
                ", attributes=" + CollectionUtils.joinCollection(attributes == null ? null : attributes.entrySet()) +
                ", attributeList=" + CollectionUtils.joinCollection(attributeList) +
                ", canNotReturn=" + canNotReturn +
                ", detail='" + detail + '\'' +
                ", isFavored=" + isFavored +
                ", message=" + message +
                ", sex='" + sex + '\'' +
                ", specs=" + CollectionUtils.joinCollection(specs) +
                ", timeLimit=" + timeLimit +
                ", weight=" + weight +
                ", otherMalls=" + CollectionUtils.joinCollection(otherMalls) +
                ", itemInfos=" + itemInfos +
                ", quotaLimit=" + quotaLimit +
                ", mallCoupon=" + mallCoupon +
                ", information=" + information +
                ", informationDesc='" + informationDesc + '\'' +
                ", descriptionEn='" + descriptionEn + '\'' +
                ", supportAttrs=" + supportAttrs +
                ", commentInfo=" + commentInfo +
                ", boards=" + CollectionUtils.joinCollection(boards) +
                ", specialTag=" + specialTag +
                '}';
    }

    /**
     * Builds a new map on every call, keyed by each entry's mallName, so when two entries share a
     * name the later one in the list wins: entries [A@10, B@20, A@30] give {A→A@30, B→B@20}.
     * otherMalls must be non-null here because the loop dereferences it directly.
     */
    public HashMap<String, ItemOtherMall> getOtherMallMap() {
        HashMap<String, ItemOtherMall> mallMap = new HashMap<>();
        for (ItemOtherMall mall: this.otherMalls)
            mallMap.put(mall.mallName, mall);

        return mallMap;
    }

    public boolean hasQuota() {
        // Only a positive limit counts; zero, the default when quota_limit is absent, and
        // negatives both mean no quota.
        return quotaLimit > 0;
    }

    // True when the item is deleted, has no specs list, or none of its specs is available.
    public boolean hasNoAvailableSpecs() {
        // Calling equals on the constant keeps a null status from throwing. An empty specs list
        // skips the loop and also returns true.
        if (Status.DEL.equals(status) || specs == null)
            return true;
        for (Specs spec: specs)
            if (spec.isAvailable)
                return false;
        return true;
    }

    public boolean isNoDelivery() {
        return Status.NO_DELIVERY.equals(status);
    }

    public boolean isTimeLimited() {
        // The first test keeps the -1 default and zero out. Example: with timeLimit 60000 ms after
        // now the difference is positive and the result is true; once the clock passes that moment
        // it is false.
        return timeLimit > 0 && (timeLimit - System.currentTimeMillis()) > 0;
    }

    public String getPriceText() {
        // A missing price shows as ￥0 instead of failing; otherwise usSale is concatenated as is,
        // so its own string form decides the text.
        if (price == null)
            return "￥0";
        else
            return "￥" + price.usSale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor, which reads the same types in the
        // same sequence. A new field must go at the same position in both methods, or every later
        // field is read from the wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeParcelable(this.brand, flags);
        dest.writeParcelable(this.mainCategory, flags);
        dest.writeParcelable(this.subCategory, flags);
        dest.writeStringList(this.tags);
        dest.writeString(this.source);
        dest.writeString(this.sourceDescription);
        dest.writeParcelable(this.mall, flags);
        dest.writeParcelable(this.price, flags);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.primaryImageUrl);
        dest.writeParcelable(this.primaryImageSize, flags);
        // Status is stored as its enum ordinal, with -1 for null, so reordering or inserting
        // Status constants changes what a stored ordinal decodes to.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeParcelable(this.sizeLookup, flags);
        dest.writeTypedList(colorImages);
        // writeSerializable needs a Serializable argument, which the concrete HashMap type
        // provides and the Map interface would not.
        dest.writeSerializable(this.attributes);
        dest.writeStringList(this.attributeList);
        dest.writeByte(canNotReturn ? (byte) 1 : (byte) 0);
        dest.writeString(this.detail);
        dest.writeByte(isFavored ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.message, flags);
        dest.writeString(this.sex);
        dest.writeTypedList(specs);
        dest.writeLong(timeLimit);
        dest.writeDouble(weight);
        dest.writeTypedList(otherMalls);
        dest.writeTypedList(itemInfos);
        dest.writeInt(quotaLimit);
        dest.writeParcelable(this.mallCoupon, flags);
        dest.writeList(this.information);
        dest.writeString(this.informationDesc);
        dest.writeString(this.descriptionEn);
        dest.writeTypedList(this.supportAttrs);
        dest.writeParcelable(this.commentInfo, flags);
        dest.writeTypedList(boards);
        dest.writeParcelable(this.specialTag, flags);
        dest.writeParcelable(this.discount,flags);
    }

    /**
     * Reached through ItemCreator.createFromParcel. Each nested Parcelable is read with its own
     * class's loader so the framework can resolve that class's CREATOR.
     */
    protected Item(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        this.mainCategory = in.readParcelable(Category.class.getClassLoader());
        this.subCategory = in.readParcelable(Category.class.getClassLoader());
        this.tags = in.createStringArrayList();
        this.source = in.readString();
        this.sourceDescription = in.readString();
        this.mall = in.readParcelable(Mall.class.getClassLoader());
        this.price = in.readParcelable(Price.class.getClassLoader());
        this.sourceUrl = in.readString();
        this.primaryImageUrl = in.readString();
        this.primaryImageSize = in.readParcelable(PrimaryImageSize.class.getClassLoader());
        int tmpStatus = in.readInt();
        // -1 restores null; any other value indexes Status.values(), so it must be a valid ordinal
        // for the current enum.
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.sizeLookup = in.readParcelable(SizeLookup.class.getClassLoader());
        // The list returned by the creator replaces the empty list the field initializer set
        // before this constructor body ran.
        this.colorImages = in.createTypedArrayList(ColorImage.CREATOR);
        this.attributes = (HashMap<String, String>) in.readSerializable();
        this.attributeList = in.createStringArrayList();
        this.canNotReturn = in.readByte() != 0;
        this.detail = in.readString();
        this.isFavored = in.readByte() != 0;
        this.message = in.readParcelable(Message.class.getClassLoader());
        this.sex = in.readString();
        this.specs = in.createTypedArrayList(Specs.CREATOR);
        this.timeLimit = in.readLong();
        this.weight = in.readDouble();
        this.otherMalls = in.createTypedArrayList(ItemOtherMall.CREATOR);
        this.itemInfos = in.createTypedArrayList(ItemInfo.CREATOR);
        this.quotaLimit = in.readInt();
        this.mallCoupon = in.readParcelable(MallCoupon.class.getClassLoader());
        // A fresh list is needed first because readList adds into an existing list rather than
        // returning a new one.
        this.information = new ArrayList<>();
        in.readList(this.information, List.class.getClassLoader());
        this.informationDesc = in.readString();
        this.descriptionEn = in.readString();
        this.supportAttrs = in.createTypedArrayList(SupportAttr.CREATOR);
        this.commentInfo = in.readParcelable(CommentInfo.class.getClassLoader());
        this.boards = in.createTypedArrayList(Board.CREATOR);
        this.specialTag = in.readParcelable(SpecialTag.class.getClassLoader());
        this.discount = in.readParcelable(MallItemDiscount.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this static field: the framework reads it to rebuild Items,
     * and ItemCreator does the work.
     */
    public static final Creator<Item> CREATOR = new ItemCreator();
}
