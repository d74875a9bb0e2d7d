/*
 * Holds one user account in three forms: JSON read and written by Gson through the Expose and
 * SerializedName keys, a row of the accounts table through the StorIO column names, and an Android
 * Parcel. The JSON key and the column name differ for several fields (JSON num_coupons lands in
 * column coupon_count), so each side must keep its own string. fromUser and updateFromUser build
 * an Account from a User, and toUser goes the other way. writeToParcel and the Parcel constructor
 * must write and read the fields in exactly the same order.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CheckResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.account.AccountManager;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType (table = "accounts")
public class Account implements Parcelable {

    // Primary key of the accounts table (key = true). The delete and update queries match rows on
    // this value, and the JSON key is id rather than uid.
    @StorIOSQLiteColumn (name = "uid", key = true)
    @Expose @SerializedName ("id")
    public String uId;

    @StorIOSQLiteColumn (name = "name")
    @Expose @SerializedName ("name")
    public String name;

    @StorIOSQLiteColumn (name = "avatar_url")
    @Expose @SerializedName ("avatar_url")
    public String avatarUrl;

    @StorIOSQLiteColumn (name = "num_followers")
    @Expose @SerializedName ("num_followers")
    public int followerCount;

    @StorIOSQLiteColumn (name = "num_followings")
    @Expose @SerializedName ("num_followings")
    public int followingCount;

    @StorIOSQLiteColumn (name = "is_following")
    @Expose @SerializedName ("is_following")
    public boolean isFollowing;

    // Has no StorIO column annotation, so it travels through JSON and Parcel only. readAccount
    // never sets it and buildContentValues never stores it, so an Account loaded from the database
    // has null here.
    @Expose @SerializedName ("account_type")
    public AccountType accountType;

    @StorIOSQLiteColumn (name = "coins")
    @Expose @SerializedName ("coins")
    public int coins;

    @StorIOSQLiteColumn (name = "cash")
    @Expose @SerializedName ("cash")
    public int cash;

    @StorIOSQLiteColumn (name = "holding_cash")
    @Expose @SerializedName ("holding_cash")
    public int holdingCash;

    @StorIOSQLiteColumn (name = "is_number_verified")
    @Expose @SerializedName ("is_number_verified")
    public boolean isNumberVerified;

    @StorIOSQLiteColumn (name = "coupon_count")
    @Expose @SerializedName ("num_coupons")
    public int couponCount;

    @StorIOSQLiteColumn (name = "fav_count")
    @Expose @SerializedName ("num_favor")
    public int favCount;

    @StorIOSQLiteColumn (name = "cart_item_count")
    @Expose @SerializedName ("num_cart_entries")
    public int cartItemCount;

    @StorIOSQLiteColumn (name = "level")
    @Expose @SerializedName ("level")
    public int level;

    // Float fields are kept in REAL columns and parceled with writeFloat.
    @StorIOSQLiteColumn (name = "spent")
    @Expose @SerializedName ("spent")
    public float spent;

    @StorIOSQLiteColumn (name = "upgrade_required_amount")
    @Expose @SerializedName ("upgrade_required_amount")
    public float requiredAmount;

    @StorIOSQLiteColumn (name = "order_count")
    @Expose @SerializedName ("num_orders")
    public int orderCount;

    @StorIOSQLiteColumn (name = "waiting_count")
    @Expose @SerializedName ("num_waiting")
    public int waitingCount;

    @StorIOSQLiteColumn (name = "unpaid_count")
    @Expose @SerializedName ("num_unpaid")
    public int unpaidCount;

    @StorIOSQLiteColumn (name = "tax_count")
    @Expose @SerializedName ("num_tax_pending")
    public int taxCount;

    @StorIOSQLiteColumn (name = "flash_count")
    @Expose @SerializedName ("num_flash_group")
    public int flashCount;

    @StorIOSQLiteColumn (name = "total_likes")
    @Expose @SerializedName ("total_likes")
    public int totalLikes;

    @StorIOSQLiteColumn (name = "activation_time")
    @Expose @SerializedName ("activation_time")
    public long activationTime;

    @StorIOSQLiteColumn (name = "password_not_set")
    @Expose @SerializedName ("password_not_set")
    public boolean isPasswordNotSet;

    @StorIOSQLiteColumn (name = "has_subscription")
    @Expose @SerializedName ("has_subscription")
    public boolean hasSubscription;

    @StorIOSQLiteColumn (name = "mobile_number")
    @Expose @SerializedName ("mobile_number")
    public String mobileNumber;

    @StorIOSQLiteColumn (name = "fans_invited")
    @Expose @SerializedName ("fans_invited")
    public boolean isFansInvited;

    @StorIOSQLiteColumn (name = "fans_recruiting")
    @Expose @SerializedName ("fans_recruiting")
    public boolean isFansRecruiting;


    // Used by fromUser, updateFromUser and readAccount, which fill the fields afterwards. Every
    // field starts at null, 0 or false.
    public Account() {
    }

    // Builds a fresh Account from the profile part of a User: identity, follower counts, type,
    // level, activation time and the password and subscription flags. Wallet and order counters
    // such as coins, cash and orderCount are not copied and stay 0, and mobileNumber stays null.
    // user must be non-null, or the first read throws NullPointerException.
    public static Account fromUser(User user) {
        Account account = new Account();
        account.uId = user.uId;
        account.name = user.name;
        account.avatarUrl = user.avatarUrl;
        account.followerCount = user.followerCount;
        account.followingCount = user.followingCount;
        account.accountType = user.accountType;
        account.level = user.level;
        account.activationTime = user.activationTime;
        account.isPasswordNotSet = user.isPasswordNotSet;
        account.hasSubscription = user.hasSubscription;
        return account;
    }

    // Writes the wallet, order and flag values from user onto the account returned by
    // AccountManager and returns it. A new Account is created when there is no current account.
    // followerCount, followingCount, isFollowing, totalLikes and activationTime are not touched,
    // so they keep that account's values, or 0 and false for a new one. Nothing is saved here; the
    // caller must persist the result if needed.
    public static Account updateFromUser(User user) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account == null) {
            account = new Account();
        }
        account.uId = user.uId;
        account.name = user.name;
        account.avatarUrl = user.avatarUrl;
        account.accountType = user.accountType;
        account.coins = user.coins;
        account.cash = user.cash;
        account.couponCount = user.couponCount;
        account.holdingCash = user.holdingCash;
        account.isNumberVerified = user.isNumberVerified;
        account.level = user.level;
        account.cartItemCount = user.cartItemCount;
        account.favCount = user.favCount;
        account.flashCount = user.flashCount;
        account.orderCount = user.orderCount;
        account.taxCount = user.taxCount;
        account.unpaidCount = user.unpaidCount;
        account.waitingCount = user.waitingCount;
        account.spent = user.spent;
        account.requiredAmount = user.requiredAmount;
        account.isPasswordNotSet = user.isPasswordNotSet;
        account.hasSubscription = user.hasSubscription;
        account.mobileNumber = user.mobileNumber;
        account.isFansInvited = user.isFansInvited;
        account.isFansRecruiting = user.isFansRecruiting;
        return account;
    }

    // Returns null for a null account, otherwise a new User. Every field is carried over except
    // holdingCash and isNumberVerified. CheckResult marks the return value as one the caller is
    // expected to use.
    @CheckResult
    public static User toUser(Account account) {
        if (account == null) return null;

        User user = new User();
        user.uId = account.uId;
        user.name = account.name;
        user.avatarUrl = account.avatarUrl;
        user.followerCount = account.followerCount;
        user.followingCount = account.followingCount;
        user.isFollowing = account.isFollowing;
        user.accountType = account.accountType;
        user.coins = account.coins;
        user.cash = account.cash;
        user.couponCount = account.couponCount;
        user.favCount = account.favCount;
        user.cartItemCount = account.cartItemCount;
        user.level = account.level;
        user.spent = account.spent;
        user.requiredAmount = account.requiredAmount;
        user.orderCount = account.orderCount;
        user.waitingCount = account.waitingCount;
        user.unpaidCount = account.unpaidCount;
        user.taxCount = account.taxCount;
        user.flashCount = account.flashCount;
        user.totalLikes = account.totalLikes;
        user.activationTime = account.activationTime;
        user.isPasswordNotSet = account.isPasswordNotSet;
        user.hasSubscription = account.hasSubscription;
        user.mobileNumber = account.mobileNumber;
        user.isFansInvited = account.isFansInvited;
        user.isFansRecruiting = account.isFansRecruiting;
        return user;
    }

    // 0 means the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // Parcels are positional, so this sequence of writes is the format. The Parcel constructor
    // reads the same 29 values in the same order. Adding, removing or reordering a field here
    // without the same change there shifts every later value.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uId);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.followingCount);
        // Booleans go as one byte, 1 for true and 0 for false. The reader treats any non-zero byte
        // as true.
        dest.writeByte(isFollowing ? (byte) 1 : (byte) 0);
        // accountType is sent as its ordinal, with -1 standing for null. For example, VIP is
        // written as 1 and read back as values()[1]. Both ends rely on the constant order declared
        // in AccountType.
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
        dest.writeString(this.mobileNumber);
        dest.writeByte(isFansInvited ? (byte) 1 : (byte) 0);
        dest.writeByte(isFansRecruiting ? (byte) 1 : (byte) 0);
    }

    // Rebuilds an Account from a parcel written by writeToParcel, and is called by CREATOR.
    protected Account(Parcel in) {
        this.uId = in.readString();
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.followerCount = in.readInt();
        this.followingCount = in.readInt();
        this.isFollowing = in.readByte() != 0;
        int tmpAccountType = in.readInt();
        // -1 restores null. Any other value indexes AccountType.values(), so it must be a valid
        // ordinal.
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
        this.mobileNumber = in.readString();
        this.isFansInvited = in.readByte() != 0;
        this.isFansRecruiting = in.readByte() != 0;
    }

    // Android finds this factory by the field name CREATOR when unparceling Account objects,
    // including arrays through newArray.
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
