/*
 * Feed card model filled by Gson from the JSON keys given in @SerializedName, with nested Header,
 * Footer, Details, Discount, Item and Itemshow parts that each implement Parcelable.
 * Feed.writeToParcel writes its own scalar fields and then passes each nested part to
 * writeParcelable, which calls that part's own writeToParcel. The Parcel constructors mirror this
 * and rebuild the tree from the top down through each CREATOR. Every class keeps one rule: its
 * constructor reads exactly the fields, types and order that its writeToParcel writes, because a
 * Parcel stores no field names. Each toString builds debug text from the same fields.
 */
package com.dalderio.android.subscribe.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

@Deprecated
public final class Feed implements Parcelable {

    @Expose
    @SerializedName(value = "id")
    public long id;

    /**
     * Maps the JSON key is_subscribed; inside a parcel it travels as a single byte.
     */
    @Expose
    @SerializedName(value = "is_subscribed")
    public boolean isSubscribed;

    /**
     * A plain int from present_type; nothing here checks its range, so any number the server sends
     * is kept.
     */
    @Expose
    @SerializedName(value = "present_type")
    public int presentType;

    @Expose
    @SerializedName(value = "feed_name")
    public String name;

    @Expose
    @SerializedName(value = "feed_type")
    public String type;

    /**
     * Header, footer and details may be absent from the JSON and stay null; writeParcelable and
     * readParcelable carry a null through as null.
     */
    @Expose
    @SerializedName(value = "header")
    public Header header;

    @Expose
    @SerializedName(value = "footer")
    public Footer footer;

    @Expose
    @SerializedName(value = "details")
    public Details details;

    @Override
    public String toString() {
        return "Feed{" +
                "id=" + id +
                ", isSubscribed=" + isSubscribed +
                ", presentType=" + presentType +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", header=" + header +
                ", footer=" + footer +
                ", details=" + details +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, isSubscribed, presentType, name, type, header, footer, details.
        // Feed(Parcel) must read in this exact order, because swapping any two shifts every later
        // read onto the wrong bytes.
        dest.writeLong(this.id);
        // The flag is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(isSubscribed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.presentType);
        dest.writeString(this.name);
        dest.writeString(this.type);
        // writeParcelable stores the class name ahead of the object's fields so the reader can
        // locate its CREATOR; flag 0 is passed here instead of the incoming flags.
        dest.writeParcelable(this.header, 0);
        dest.writeParcelable(this.footer, 0);
        dest.writeParcelable(this.details, 0);
    }

    public Feed() {
    }

    protected Feed(Parcel in) {
        this.id = in.readLong();
        this.isSubscribed = in.readByte() != 0;
        this.presentType = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        // Each nested part is read with its own class's loader so the stored class name can be
        // resolved; a part written as null comes back null.
        this.header = in.readParcelable(Header.class.getClassLoader());
        this.footer = in.readParcelable(Footer.class.getClassLoader());
        this.details = in.readParcelable(Details.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild a Feed. createFromParcel defers to the
     * Parcel constructor, and newArray supplies typed arrays such as Feed[].
     */
    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        public Feed createFromParcel(Parcel source) {
            return new Feed(source);
        }

        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    /**
     * Body of a feed: a description, a list of items, an optional discount, prompt text, an
     * Itemshow block and string tags.
     */
    public static class Details implements Parcelable {
        @Expose
        @SerializedName(value = "desc")
        public String desc;

        @Expose
        @SerializedName(value = "items")
        public List<Item> items;

        @Expose
        @SerializedName(value = "discount")
        public Discount discount;

        @Expose
        @SerializedName(value = "new_item_prompt")
        public String prompt;

        @Expose
        @SerializedName(value = "itemshow")
        public Itemshow itemshow;

        @Expose
        @SerializedName(value = "tags")
        public List<String> tags;

        /**
         * For items, only the result of CollectionUtils.isNullOrEmpty(items) is printed, while
         * tags is passed through CollectionUtils.joinCollection.
         */
        @Override
        public String toString() {
            return "Details{" +
                    "desc='" + desc + '\'' +
                    ", items=" + (CollectionUtils.isNullOrEmpty(items)) +
                    ", discount=" + discount +
                    ", prompt='" + prompt + '\'' +
                    ", itemshow=" + itemshow +
                    ", tags=" + CollectionUtils.joinCollection(tags) +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is desc, items, discount, prompt, itemshow, tags, and Details(Parcel) reads in
            // the same order. The typed-list and string-list writers store a length first, -1 for
            // null, and then the elements.
            dest.writeString(this.desc);
            dest.writeTypedList(items);
            dest.writeParcelable(this.discount, 0);
            dest.writeString(this.prompt);
            dest.writeParcelable(this.itemshow, 0);
            dest.writeStringList(this.tags);
        }

        public Details() {
        }

        protected Details(Parcel in) {
            this.desc = in.readString();
            // Rebuilds each Item through Item.CREATOR and returns null when the stored length is
            // -1, so a null list comes back as null, not as an empty list.
            this.items = in.createTypedArrayList(Item.CREATOR);
            this.discount = in.readParcelable(Discount.class.getClassLoader());
            this.prompt = in.readString();
            this.itemshow = in.readParcelable(Itemshow.class.getClassLoader());
            this.tags = in.createStringArrayList();
        }

        public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            public Details[] newArray(int size) {
                return new Details[size];
            }
        };
    }

    /**
     * Coupon code and rate are kept as strings exactly as sent, with no parsing; expire comes from
     * expire_time as a long.
     */
    public static class Discount implements Parcelable {
        @Expose
        @SerializedName(value = "coupon_code")
        public String code;

        @Expose
        @SerializedName(value = "discount_rate")
        public String rate;

        @Expose
        @SerializedName(value = "expire_time")
        public long expire;

        @Override
        public String toString() {
            return "Discount{" +
                    "code='" + code + '\'' +
                    ", rate='" + rate + '\'' +
                    ", expire=" + expire +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two strings then a long; Discount(Parcel) reads code, rate and expire in this order.
            dest.writeString(this.code);
            dest.writeString(this.rate);
            dest.writeLong(this.expire);
        }

        public Discount() {
        }

        protected Discount(Parcel in) {
            this.code = in.readString();
            this.rate = in.readString();
            this.expire = in.readLong();
        }

        public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
            public Discount createFromParcel(Parcel source) {
                return new Discount(source);
            }

            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };
    }

    /**
     * Holds one reference string; a null reference is written and read back as null.
     */
    public static class Footer implements Parcelable {
        @Expose
        @SerializedName(value = "reference")
        public String reference;

        @Override
        public String toString() {
            return "Footer{" +
                    "reference='" + reference + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.reference);
        }

        public Footer() {
        }

        protected Footer(Parcel in) {
            this.reference = in.readString();
        }

        public static final Parcelable.Creator<Footer> CREATOR = new Parcelable.Creator<Footer>() {
            public Footer createFromParcel(Parcel source) {
                return new Footer(source);
            }

            public Footer[] newArray(int size) {
                return new Footer[size];
            }
        };
    }

    /**
     * Title, time, image and desc of a feed; the JSON time value is stored in timestamp as a long
     * with no unit conversion here.
     */
    public static class Header implements Parcelable {
        @Expose
        @SerializedName(value = "title")
        public String title;

        @Expose
        @SerializedName(value = "time")
        public long timestamp;

        @Expose
        @SerializedName(value = "image")
        public String imageUrl;

        @Expose
        @SerializedName(value = "desc")
        public String desc;

        @Override
        public String toString() {
            return "Header{" +
                    "title='" + title + '\'' +
                    ", timestamp=" + timestamp +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out as string, long, string, string, and Header(Parcel) reads the same
            // sequence. Reordering only one side would read the long from string bytes.
            dest.writeString(this.title);
            dest.writeLong(this.timestamp);
            dest.writeString(this.imageUrl);
            dest.writeString(this.desc);
        }

        public Header() {
        }

        protected Header(Parcel in) {
            this.title = in.readString();
            this.timestamp = in.readLong();
            this.imageUrl = in.readString();
            this.desc = in.readString();
        }

        public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
            public Header createFromParcel(Parcel source) {
                return new Header(source);
            }

            public Header[] newArray(int size) {
                return new Header[size];
            }
        };
    }

    /**
     * Product entry used by both Details.items and Itemshow.items; the JSON key title lands in
     * name and brand lands in brandName.
     */
    public static class Item implements Parcelable {
        @Expose
        @SerializedName(value = "id")
        public String id;

        @Expose
        @SerializedName(value = "title")
        public String name;

        @Expose
        @SerializedName(value = "brand")
        public String brandName;

        @Expose
        @SerializedName(value = "primary_image")
        public String imageUrl;

        /**
         * Prices are doubles taken as sent; nothing here compares discountPrice with
         * originalPrice.
         */
        @Expose
        @SerializedName(value = "original_price")
        public double originalPrice;

        @Expose
        @SerializedName(value = "discount_price")
        public double discountPrice;

        @Expose
        @SerializedName(value = "shipping_type")
        public String shippingType;

        @Override
        public String toString() {
            return "Item{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", originalPrice=" + originalPrice +
                    ", discountPrice=" + discountPrice +
                    ", shippingType='" + shippingType + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings, two doubles, then one string. Item(Parcel) must mirror this exactly;
            // for example, reading discountPrice before originalPrice would silently swap the two
            // prices.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.brandName);
            dest.writeString(this.imageUrl);
            dest.writeDouble(this.originalPrice);
            dest.writeDouble(this.discountPrice);
            dest.writeString(this.shippingType);
        }

        public Item() {
        }

        protected Item(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.brandName = in.readString();
            this.imageUrl = in.readString();
            this.originalPrice = in.readDouble();
            this.discountPrice = in.readDouble();
            this.shippingType = in.readString();
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * Text content with a list of image strings and its own Item list, reached only through
     * Details.itemshow.
     */
    public static class Itemshow implements Parcelable {
        @Expose
        @SerializedName(value = "id")
        public String id;

        @Expose
        @SerializedName(value = "content")
        public String content;

        @Expose
        @SerializedName(value = "images")
        public List<String> images;

        @Expose
        @SerializedName(value = "items")
        public List<Item> items;

        @Override
        public String toString() {
            // Both lists here are passed to CollectionUtils.joinCollection, unlike
            // Details.toString, which prints only an emptiness result for its items.
            return "Itemshow{" +
                    "id='" + id + '\'' +
                    ", content='" + content + '\'' +
                    ", images=" + CollectionUtils.joinCollection(images) +
                    ", items=" + CollectionUtils.joinCollection(items) +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is id, content, images, items; Itemshow(Parcel) reads images with
            // createStringArrayList and items with Item.CREATOR in the same order.
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeStringList(this.images);
            dest.writeTypedList(items);
        }

        public Itemshow() {
        }

        protected Itemshow(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.images = in.createStringArrayList();
            this.items = in.createTypedArrayList(Item.CREATOR);
        }

        public static final Parcelable.Creator<Itemshow> CREATOR = new Parcelable.Creator<Itemshow>() {
            public Itemshow createFromParcel(Parcel source) {
                return new Itemshow(source);
            }

            public Itemshow[] newArray(int size) {
                return new Itemshow[size];
            }
        };
    }
}
