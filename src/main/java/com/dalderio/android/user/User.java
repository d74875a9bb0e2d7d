/*
 * Holds one user's profile, balances, order counters and account flags, filled from server JSON by
 * Gson, stored as rows of the StorIO "users" table, and passed between Android components as a
 * Parcelable. Each @SerializedName gives the field's JSON key, and each @StorIOSQLiteColumn gives
 * the column it maps to, with uId as the key column. Identity rests on uId alone, because equals
 * and hashCode ignore every other field. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, and UserCreator calls that constructor when Android rebuilds a
 * User.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * Rows are keyed by the "uid" column. UserStorIOSQLiteDeleteResolver repeats this table name and
 * the "uid = ?" clause as literals, so renaming either here means changing it there as well.
 */
@StorIOSQLiteType(table = "users")
public class User implements Parcelable {

    @Expose @SerializedName("account_type")
    public AccountType accountType;

    /**
     * The server's "id" key is stored in the "uid" key column. equals, hashCode and the delete
     * resolver all match users on this value.
     */
    @Expose @SerializedName("id")
    @StorIOSQLiteColumn(name = "uid", key = true)
    public String uId;

    @Expose @SerializedName("name")
    @StorIOSQLiteColumn(name = "name")
    public String name;

    @Expose @SerializedName("avatar_url")
    @StorIOSQLiteColumn(name = "avatar_url")
    public String avatarUrl;

    @Expose @SerializedName("num_followers")
    @StorIOSQLiteColumn(name = "num_followers")
    public int followerCount;

    @Expose @SerializedName("num_followings")
    @StorIOSQLiteColumn(name = "num_followings")
    public int followingCount;

    @Expose @SerializedName("is_following")
    @StorIOSQLiteColumn(name = "is_following")
    public boolean isFollowing;

    @Expose @SerializedName("coins")
    @StorIOSQLiteColumn(name = "coins")
    public int coins;

    @Expose @SerializedName("cash")
    @StorIOSQLiteColumn(name = "cash")
    public int cash;

    @Expose @SerializedName("holding_cash")
    @StorIOSQLiteColumn(name = "holding_cash")
    public int holdingCash;

    @Expose @SerializedName("is_number_verified")
    @StorIOSQLiteColumn(name = "is_number_verified")
    public boolean isNumberVerified;

    @Expose @SerializedName("num_coupons")
    @StorIOSQLiteColumn(name = "coupon_count")
    public int couponCount;

    @Expose @SerializedName("num_favor")
    @StorIOSQLiteColumn(name = "fav_count")
    public int favCount;

    @Expose @SerializedName("num_cart_entries")
    @StorIOSQLiteColumn(name = "cart_item_count")
    public int cartItemCount;

    @Expose @SerializedName("level")
    @StorIOSQLiteColumn(name = "level")
    public int level;

    /**
     * Unlike the int balances above, spent and requiredAmount are floats, and they are parcelled
     * with writeFloat and readFloat.
     */
    @Expose @SerializedName("spent")
    @StorIOSQLiteColumn(name = "spent")
    public float spent;

    @Expose @SerializedName("upgrade_required_amount")
    @StorIOSQLiteColumn(name = "upgrade_required_amount")
    public float requiredAmount;

    @Expose @SerializedName("num_orders")
    @StorIOSQLiteColumn(name = "order_count")
    public int orderCount;

    @Expose @SerializedName("num_waiting")
    @StorIOSQLiteColumn(name = "waiting_count")
    public int waitingCount;

    @Expose @SerializedName("num_unpaid")
    @StorIOSQLiteColumn(name = "unpaid_count")
    public int unpaidCount;

    @Expose @SerializedName("num_tax_pending")
    @StorIOSQLiteColumn(name = "tax_count")
    public int taxCount;

    @Expose @SerializedName("num_flash_group")
    @StorIOSQLiteColumn(name = "flash_count")
    public int flashCount;

    @Expose @SerializedName("total_likes")
    @StorIOSQLiteColumn(name = "total_likes")
    public int totalLikes;

    /**
     * Kept as a long and parcelled with writeLong, the only 64-bit field in the class.
     */
    @Expose @SerializedName("activation_time")
    @StorIOSQLiteColumn(name = "activation_time")
    public long activationTime;

    @Expose @SerializedName("password_not_set")
    @StorIOSQLiteColumn(name = "password_not_set")
    public boolean isPasswordNotSet;

    @Expose @SerializedName("has_subscription")
    @StorIOSQLiteColumn(name = "has_subscription")
    public boolean hasSubscription;

    @Expose @SerializedName("mobile_number")
    @StorIOSQLiteColumn(name = "mobile_number")
    public String mobileNumber;

    @Expose @SerializedName("fans_invited")
    @StorIOSQLiteColumn(name = "fans_invited")
    public boolean isFansInvited;

    @Expose @SerializedName("fans_recruiting")
    @StorIOSQLiteColumn(name = "fans_recruiting")
    public boolean isFansRecruiting;

    /**
     * Lists every field. String fields are wrapped in quotes even when null, so a missing id
     * prints as uId='null'. accountType relies on the enum's own toString.
     */
    @Override
    public String toString() {
        return "User{" +
                "accountType=" + accountType +
                ", uId='" + uId + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", followerCount=" + followerCount +
                ", followingCount=" + followingCount +
                ", isFollowing=" + isFollowing +
                ", coins=" + coins +
                ", cash=" + cash +
                ", holdingCash=" + holdingCash +
                ", isNumberVerified=" + isNumberVerified +
                ", couponCount=" + couponCount +
                ", favCount=" + favCount +
                ", cartItemCount=" + cartItemCount +
                ", level=" + level +
                ", spent=" + spent +
                ", requiredAmount=" + requiredAmount +
                ", orderCount=" + orderCount +
                ", waitingCount=" + waitingCount +
                ", unpaidCount=" + unpaidCount +
                ", taxCount=" + taxCount +
                ", flashCount=" + flashCount +
                ", totalLikes=" + totalLikes +
                ", activationTime=" + activationTime +
                ", isPasswordNotSet=" + isPasswordNotSet +
                ", hasSubscription=" + hasSubscription +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", isFansInvited=" + isFansInvited +
                ", isFansRecruiting=" + isFansRecruiting +
                '}';
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) until something fills it. Gson
     * uses a no-argument constructor when one exists.
     */
    public User() {}

    /**
     * Two users are equal when their uId values match, whatever their other fields hold. For
     * example, uId "a" with coins 5 equals uId "a" with coins 0, and two users with null ids are
     * also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false here without throwing.
        if (!(o instanceof User)) return false;

        User user = (User) o;

        //noinspection SimplifiableIfStatement
        if (uId != null ? !uId.equals(user.uId) : user.uId != null) return false;
        return true;

    }

    @Override
    public int hashCode() {
        // Hashes only uId so that equal users share a hash, and a null id hashes to 0.
        return uId != null ? uId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is not declaration order; for example, accountType goes seventh. The Parcel
        // constructor must read the fields in this exact sequence, or every later field is read as
        // the wrong type.
        dest.writeString(this.uId);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.followingCount);
        // Each boolean takes one byte, 1 or 0, and is read back as true when the byte is non-zero.
        dest.writeByte(isFollowing ? (byte) 1 : (byte) 0);
        // Sends the enum's ordinal, or -1 for null. The reader indexes AccountType.values() with
        // it, so both sides depend on the enum's constant order; for example, ordinal 2 becomes
        // values()[2].
        dest.writeInt(this.accountType == null ? -1 : this.accountType.ordinal());
        dest.writeInt(this.coins);
        dest.writeInt(this.cash);
        dest.writeInt(this.holdingCash);
        dest.writeByte(isNumberVerified ? (byte) 1 : (byte) 0);
        dest.writeInt(this.couponCount);
        dest.writeInt(this.favCount);
        dest.writeInt(this.cartItemCount);
        dest.writeInt(this.level);
        dest.writeFloat(this.spent);
        dest.writeFloat(this.requiredAmount);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.waitingCount);
        dest.writeInt(this.unpaidCount);
        dest.writeInt(this.taxCount);
        dest.writeInt(this.flashCount);
        dest.writeInt(this.totalLikes);
        dest.writeLong(this.activationTime);
        dest.writeByte(isPasswordNotSet ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSubscription ? (byte) 1 : (byte) 0);
        // Parcel.writeString accepts null, and readString returns null for it, so a missing number
        // survives the round trip.
        dest.writeString(mobileNumber);
        dest.writeByte(isFansInvited ? (byte) 1 : (byte) 0);
        dest.writeByte(isFansRecruiting ? (byte) 1 : (byte) 0);
    }

    protected User(Parcel in) {
        // Mirrors writeToParcel step for step; adding a field means adding it at the same position
        // in both methods.
        this.uId = in.readString();
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.followerCount = in.readInt();
        this.followingCount = in.readInt();
        this.isFollowing = in.readByte() != 0;
        int tmpAccountType = in.readInt();
        // -1 restores null. Any other value indexes values() directly, so a number outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        this.accountType = tmpAccountType == -1 ? null : AccountType.values()[tmpAccountType];
        this.coins = in.readInt();
        this.cash = in.readInt();
        this.holdingCash = in.readInt();
        this.isNumberVerified = in.readByte() != 0;
        this.couponCount = in.readInt();
        this.favCount = in.readInt();
        this.cartItemCount = in.readInt();
        this.level = in.readInt();
        this.spent = in.readFloat();
        this.requiredAmount = in.readFloat();
        this.orderCount = in.readInt();
        this.waitingCount = in.readInt();
        this.unpaidCount = in.readInt();
        this.taxCount = in.readInt();
        this.flashCount = in.readInt();
        this.totalLikes = in.readInt();
        this.activationTime = in.readLong();
        this.isPasswordNotSet = in.readByte() != 0;
        this.hasSubscription = in.readByte() != 0;
        mobileNumber = in.readString();
        this.isFansInvited = in.readByte() != 0;
        this.isFansRecruiting = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name when it unmarshals a User. The work is delegated
     * to UserCreator.
     */
    public static final Creator<User> CREATOR = new UserCreator();
}
