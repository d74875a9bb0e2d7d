/*
 * Holds one banner entry decoded from JSON by Gson, with each @SerializedName giving the field's
 * JSON key, and lets it travel between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel move all thirty fields in one shared sequence, which differs from the
 * declaration order. The nested extra and shareType objects are written through their own
 * writeToParcel and rebuilt through their own CREATOR. CREATOR hands construction to
 * BottomBannerCreator, which calls the protected constructor.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BottomBanner implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("img")
    public String img;

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("share")
    public ShareType shareType;

    @Expose
    @SerializedName("logo")
    public String logo;

    @Expose
    @SerializedName("mall_logo")
    public String mall_logo;

    @Expose
    @SerializedName("is_activity")
    public boolean is_activity;

    @Expose
    @SerializedName("is_new")
    public boolean is_new;

    @Expose
    @SerializedName("published_at")
    public String published_at;

    @Expose
    @SerializedName("created_at")
    public String created_at;

    @Expose
    @SerializedName("expire_date")
    public String expire_date;

    /**
     * Takes the JSON key mall, so the Java name and the JSON key differ.
     */
    @Expose
    @SerializedName("mall")
    public String mall_name;

    @Expose
    @SerializedName("path")
    public String path;

    @Expose
    @SerializedName("is_expired")
    public boolean is_expired;

    @Expose
    @SerializedName("flash_avatar")
    public String flash_avatar;

    @Expose
    @SerializedName("flash_notice")
    public String flash_notice;

    @Expose
    @SerializedName("new_img")
    public String new_img;

    /**
     * Declared as a String, unlike the boolean is_ flags, so it is parcelled with writeString
     * rather than as a byte.
     */
    @Expose
    @SerializedName("is_old")
    public String is_old;

    @Expose
    @SerializedName("banner_type")
    public String banner_type;

    @Expose
    @SerializedName("target")
    public String target;

    @Expose
    @SerializedName("bd_blocked")
    public boolean bd_blocked;

    @Expose
    @SerializedName("sub_title")
    public String sub_title;

    @Expose
    @SerializedName("extra")
    public BottomBannerExtra extra;

    @Expose
    @SerializedName("ref_image")
    public String ref_image;

    @Expose
    @SerializedName("corner_icon")
    public String corner_icon;

    @Expose
    @SerializedName("gender")
    public String gender;

    @Expose
    @SerializedName("discount")
    public int discount;

    @Expose
    @SerializedName("consume_lv")
    public String consume_lv;

    @Expose
    @SerializedName("title_en")
    public String title_en;

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Parcel data carries no field
     * names, so adding or moving one read without the matching write shifts every later value into
     * the wrong field.
     */
    protected BottomBanner(Parcel in) {
        action = in.readString();
        sub_title = in.readString();
        title_en = in.readString();
        corner_icon = in.readString();
        created_at = in.readString();
        flash_notice = in.readString();
        flash_avatar = in.readString();
        ref_image = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true, so the 1 written for
        // true comes back true and the 0 for false comes back false.
        is_activity = in.readByte() != 0;
        new_img = in.readString();
        mall_name = in.readString();
        mall_logo = in.readString();
        id = in.readString();
        // The class loader lets readParcelable find BottomBannerExtra's CREATOR from the class
        // name that writeParcelable stored, and an extra written as null comes back as null.
        extra = in.readParcelable(BottomBannerExtra.class.getClassLoader());
        shareType = in.readParcelable(ShareType.class.getClassLoader());
        logo = in.readString();
        is_expired = in.readByte() != 0;
        img = in.readString();
        published_at = in.readString();
        // discount is the only int here, so readInt must sit at the same position as writeInt.
        discount = in.readInt();
        target = in.readString();
        path = in.readString();
        title = in.readString();
        banner_type = in.readString();
        expire_date = in.readString();
        is_new = in.readByte() != 0;
        is_old = in.readString();
        gender = in.readString();
        consume_lv = in.readString();
        bd_blocked = in.readByte() != 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(1024);
        sb.trimToSize();
        return sb.toString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write pairs one-for-one with a read in the Parcel constructor, and flags pass unchanged
     * to the nested Parcelable writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(sub_title);
        dest.writeString(title_en);
        dest.writeString(corner_icon);
        dest.writeString(created_at);
        dest.writeString(flash_notice);
        dest.writeString(flash_avatar);
        dest.writeString(ref_image);
        // true becomes byte 1 and false becomes byte 0.
        dest.writeByte((byte) (is_activity ? 1 : 0));
        dest.writeString(new_img);
        dest.writeString(mall_name);
        dest.writeString(mall_logo);
        dest.writeString(id);
        dest.writeParcelable(extra, flags);
        dest.writeParcelable(shareType, flags);
        dest.writeString(logo);
        dest.writeByte((byte) (is_expired ? 1 : 0));
        dest.writeString(img);
        dest.writeString(published_at);
        dest.writeInt(discount);
        dest.writeString(target);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(banner_type);
        dest.writeString(expire_date);
        dest.writeByte((byte) (is_new ? 1 : 0));
        dest.writeString(is_old);
        dest.writeString(gender);
        dest.writeString(consume_lv);
        dest.writeByte((byte) (bd_blocked ? 1 : 0));
    }

    /**
     * Android looks up this static field by name when it unparcels the class, and through it gets
     * a BottomBanner built by the protected constructor.
     */
    public static final Parcelable.Creator<BottomBanner> CREATOR = new BottomBannerCreator();

}
