/*
 * Describes one mall as it arrives from the API through Gson, as it is kept in the malls table
 * through StorIO column annotations, and as it is passed between components through a Parcel. The
 * code_name column is the table key and holds the JSON name value. Lists and nested objects have
 * no column of their own; their JSON text is kept in string columns, and getPolicies and
 * getMallCoupons parse that text back on first use and cache the result in the list or object
 * field.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.item.data.Item;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@StorIOSQLiteType(table = "malls")
public class Mall implements Parcelable {

    @Expose
    @SerializedName("is_self_support")
    @StorIOSQLiteColumn(name = "is_self_support")
    public boolean isSelfSupport;

    @Expose
    @SerializedName("blocked")
    @StorIOSQLiteColumn(name = "blocked")
    public boolean blocked;

    /**
     * The JSON key category_desc is stored under the shorter column cat_desc; several other fields
     * below also use a column name that differs from their JSON key.
     */
    @Expose
    @SerializedName("category_desc")
    @StorIOSQLiteColumn(name = "cat_desc")
    public String categoryDesc;

    @Expose
    @SerializedName("cn_name")
    @StorIOSQLiteColumn(name = "cn_name")
    @Deprecated
    public String cnName;

    @Expose
    @SerializedName("country")
    @StorIOSQLiteColumn(name = "country")
    public String country;

    @Expose
    @SerializedName("delivery_time")
    @Deprecated
    @StorIOSQLiteColumn(name = "delivery_time")
    public String deliveryTime;

    @Expose
    @SerializedName("desc")
    @StorIOSQLiteColumn(name = "desc")
    public String desc;

    @Expose
    @SerializedName("en_name")
    @StorIOSQLiteColumn(name = "en_name")
    public String enName;

    @Expose
    @SerializedName("has_flash")
    @Deprecated
    @StorIOSQLiteColumn(name = "support_flash_sale")
    public boolean supportFlashSale;

    @Expose
    @SerializedName("is_direct_shipping")
    @StorIOSQLiteColumn(name = "support_direct_shipping")
    public boolean supportDirectShipping;

    @Expose
    @SerializedName("item_count")
    @StorIOSQLiteColumn(name = "item_count")
    public int itemCount;

    @Expose
    @SerializedName("logo")
    @StorIOSQLiteColumn(name = "logo")
    public String logo;

    @Expose
    @SerializedName("country_logo")
    @StorIOSQLiteColumn(name = "country_logo")
    public String countryLogo;

    @Expose
    @SerializedName("title")
    @StorIOSQLiteColumn(name = "title")
    public String title;

    /**
     * JSON name maps to this field and to the key column code_name, so two Mall objects with the
     * same codeName share one row.
     */
    @Expose
    @SerializedName("name")
    @StorIOSQLiteColumn(name = "code_name", key = true)
    public String codeName;

    @Expose
    @SerializedName("shipping_time")
    @Deprecated
    @StorIOSQLiteColumn(name = "shipping_time")
    public String shippingTime;

    @Expose
    @SerializedName("shipping_time_desc")
    @Deprecated
    @StorIOSQLiteColumn(name = "shipping_time_desc")
    public String shippingTimeDesc;

    @Expose
    @SerializedName("url")
    @StorIOSQLiteColumn(name = "official_url")
    public String officialSiteUrl;

    /**
     * Has no column annotation, so StorIO does not store this list; only
     * officialShippingDescJsonString is persisted, and only the Parcel carries the list itself.
     */
    @Expose
    @SerializedName("us_shipping_desc")
    @Deprecated
    public ArrayList<String> officialShippingDesc;

    @Expose
    @SerializedName("is_hot")
    @StorIOSQLiteColumn(name = "is_hot")
    public boolean isHot;

    @Expose
    @SerializedName("order_success_rate")
    @StorIOSQLiteColumn(name = "order_success_rate")
    public int orderSuccessRate;

    @Expose
    @SerializedName("rating")
    @StorIOSQLiteColumn(name = "rating_count")
    public int ratingCount;

    @Expose
    @SerializedName("shipping_desc")
    @StorIOSQLiteColumn(name = "shipping_desc")
    public String shippingDesc;

    @Expose
    @SerializedName("subscription_count")
    @Deprecated
    @StorIOSQLiteColumn(name = "subscription_count")
    public int subscriptionCount;

    /**
     * Has no column, so an object loaded from the database relies on getPolicies to fill it from
     * policyJsonString.
     */
    @Expose
    @SerializedName("policies")
    public List<MallPolicy> policies;

    /**
     * Written to neither the database nor the Parcel; after either round trip getMallCoupons
     * rebuilds it from mallCouponsString.
     */
    @Expose
    @SerializedName("coupons")
    public MallPreferential mallCoupons;

    /**
     * Has no column, so it does not survive a database round trip, though the Parcel does carry
     * it.
     */
    @Expose
    @SerializedName("last_sold_items")
    public List<Item> lastSoldItems;

    /*列表和对象以 JSON 字符串形式存入数据库*/
    @StorIOSQLiteColumn(name = "policies")
    String policyJsonString;

    @StorIOSQLiteColumn(name = "official_shipping_desc")
    String officialShippingDescJsonString;

    @StorIOSQLiteColumn(name = "coupons")
    String mallCouponsString;

    @StorIOSQLiteColumn(name = "sort_index")
    public String sortIndex;

    @Expose
    @SerializedName("process_image")
    @StorIOSQLiteColumn(name = "process_img")
    public String processImg;

    /**
     * Parses only while policies is null and stores the result, so once a list is set, later
     * changes to policyJsonString are not seen; a list that came from the API or a Parcel is
     * returned as is.
     */
    public List<MallPolicy> getPolicies() {
        if (policies == null) {
            // The anonymous TypeToken subclass keeps the generic element type MallPolicy, which a
            // plain List.class would lose to erasure.
            Type type = new TypeToken<List<MallPolicy>>(){}.getType();
            policies = GsonHelper.fromJson(policyJsonString, type);
        }
        return policies;
    }

    /**
     * Same lazy pattern as getPolicies: mallCouponsString is parsed only while mallCoupons is
     * null, and the parsed object is kept for later calls.
     */
    public MallPreferential getMallCoupons() {
        if (mallCoupons == null) {
            mallCoupons = GsonHelper.fromJson(mallCouponsString, MallPreferential.class);
        }
        return mallCoupons;
    }

    /**
     * Prefers codeName and falls back to enName; TextUtils.isEmpty treats null and the empty
     * string alike. For codeName null and enName "Abc" it returns "Abc".
     */
    public String getCodeOrEnName() {
        return TextUtils.isEmpty(codeName) ? enName : codeName;
    }

    /**
     * The reverse preference of getCodeOrEnName: enName first, codeName only when enName is null
     * or empty.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(enName)) {
            return codeName;
        }
        return enName;
    }

    /**
     * sortIndex must be non-null, since length() is called on it. True only for a one-character
     * sortIndex equal to enName: sortIndex "A" with enName "A" gives true, with enName "Abc"
     * false.
     */
    public boolean hasSortIndexEqualToEnName() {
        return sortIndex.length() == 1 && sortIndex.equals(enName);
    }

    @Override
    public String toString() {
        return "Mall{" +
                "blocked=" + blocked +
                ", categoryDesc='" + categoryDesc + '\'' +
                ", cnName='" + cnName + '\'' +
                ", country='" + country + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", desc='" + desc + '\'' +
                ", enName='" + enName + '\'' +
                ", supportFlashSale=" + supportFlashSale +
                ", supportDirectShipping=" + supportDirectShipping +
                ", itemCount=" + itemCount +
                ", logo='" + logo + '\'' +
                ", countryLogo='" + countryLogo + '\'' +
                ", title='" + title + '\'' +
                ", codeName='" + codeName + '\'' +
                ", shippingTime='" + shippingTime + '\'' +
                ", shippingTimeDesc='" + shippingTimeDesc + '\'' +
                ", officialSiteUrl='" + officialSiteUrl + '\'' +
                ", officialShippingDesc=" + officialShippingDesc +
                ", isHot=" + isHot +
                ", orderSuccessRate=" + orderSuccessRate +
                ", ratingCount=" + ratingCount +
                ", shippingDesc='" + shippingDesc + '\'' +
                ", subscriptionCount=" + subscriptionCount +
                ", policies=" + policies +
                ", isSelfSupport=" + isSelfSupport +
                ", mallCoupons=" + mallCoupons +
                ", lastSoldItems=" + lastSoldItems +
                ", policyJsonString='" + policyJsonString + '\'' +
                ", officialShippingDescJsonString='" + officialShippingDescJsonString + '\'' +
                ", mallCouponsString='" + mallCouponsString + '\'' +
                ", sortIndex='" + sortIndex + '\'' +
                '}';
    }

    public Mall() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added or moved must
     * change both methods at the same position. Booleans travel as one byte each, with any
     * non-zero byte read as true.
     */
    protected Mall(Parcel in) {
        blocked = in.readByte() != 0;
        categoryDesc = in.readString();
        cnName = in.readString();
        country = in.readString();
        deliveryTime = in.readString();
        desc = in.readString();
        enName = in.readString();
        supportFlashSale = in.readByte() != 0;
        supportDirectShipping = in.readByte() != 0;
        itemCount = in.readInt();
        logo = in.readString();
        countryLogo = in.readString();
        title = in.readString();
        codeName = in.readString();
        shippingTime = in.readString();
        shippingTimeDesc = in.readString();
        officialSiteUrl = in.readString();
        officialShippingDesc = in.createStringArrayList();
        isHot = in.readByte() != 0;
        orderSuccessRate = in.readInt();
        ratingCount = in.readInt();
        shippingDesc = in.readString();
        subscriptionCount = in.readInt();
        // Uses the CREATOR of MallPolicy and of Item to rebuild the typed lists written by
        // writeTypedList.
        policies = in.createTypedArrayList(MallPolicy.CREATOR);
        isSelfSupport = in.readByte() != 0;
        policyJsonString = in.readString();
        officialShippingDescJsonString = in.readString();
        mallCouponsString = in.readString();
        sortIndex = in.readString();
        lastSoldItems = in.createTypedArrayList(Item.CREATOR);
        processImg = in.readString();
    }

    public static final Creator<Mall> CREATOR = new Creator<Mall>() {
        @Override
        public Mall createFromParcel(Parcel in) {
            return new Mall(in);
        }

        @Override
        public Mall[] newArray(int size) {
            return new Mall[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is encoded as byte 1 or 0 so the constructor can decode it with != 0.
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeString(categoryDesc);
        dest.writeString(cnName);
        dest.writeString(country);
        dest.writeString(deliveryTime);
        dest.writeString(desc);
        dest.writeString(enName);
        dest.writeByte((byte) (supportFlashSale ? 1 : 0));
        dest.writeByte((byte) (supportDirectShipping ? 1 : 0));
        dest.writeInt(itemCount);
        dest.writeString(logo);
        dest.writeString(countryLogo);
        dest.writeString(title);
        dest.writeString(codeName);
        dest.writeString(shippingTime);
        dest.writeString(shippingTimeDesc);
        dest.writeString(officialSiteUrl);
        // writeStringList pairs with createStringArrayList in the constructor, which gives back an
        // ArrayList as the field's type requires.
        dest.writeStringList(officialShippingDesc);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeInt(orderSuccessRate);
        dest.writeInt(ratingCount);
        dest.writeString(shippingDesc);
        dest.writeInt(subscriptionCount);
        dest.writeTypedList(policies);
        dest.writeByte((byte) (isSelfSupport ? 1 : 0));
        dest.writeString(policyJsonString);
        dest.writeString(officialShippingDescJsonString);
        dest.writeString(mallCouponsString);
        dest.writeString(sortIndex);
        dest.writeTypedList(lastSoldItems);
        dest.writeString(processImg);
    }
}
