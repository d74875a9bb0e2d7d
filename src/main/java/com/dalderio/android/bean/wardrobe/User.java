/*
 * A member as the item show API sends it, plus me(), which builds the signed-in user from local
 * storage. me takes the id from AccountManager and the profile fields from the app's
 * SharedPreferences, so its result is only as current as the values stored there, and its
 * isFollowing stays false. The setters let callers change a user on the device. Parceling writes
 * the whole object as one JSON string through GsonHelper, and CREATOR parses it back.
 */
package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.account.AccountManager;

/**
 * A member as the item show api sends it (author, liker, commenter, followed user).
 */
public class User implements Parcelable {
    @Expose @SerializedName("id")
    private String id;
    @Expose @SerializedName("name")
    private String name;
    @Expose @SerializedName("avatar_url")
    private String avatarUrl;
    @Expose @SerializedName("num_followers")
    private int numFollowers;
    @Expose @SerializedName("num_followings")
    private int numFollowings;
    @Expose @SerializedName("is_following")
    private boolean isFollowing;
    @Expose @SerializedName("account_type")
    private String accountType;

    /**
     * The signed-in user, from the stored account and profile; null when nobody is signed in.
     */
    public static User me(Context context) {
        // The cast picks the String overload for the null default; a null result means nobody is
        // signed in, and me returns null before reading any preferences.
        String uid = AccountManager.getUserId((String) null);
        if (uid == null) {
            return null;
        }
        // Profile fields come from the app-wide preferences; a missing key gives a null string or
        // a count of 0.
        SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
        // A new object on every call, so changes to it are not written back to the preferences.
        User user = new User();
        user.id = uid;
        user.name = preferences.getString("name", null);
        user.avatarUrl = preferences.getString("avatar_url", null);
        user.accountType = preferences.getString("account_type", null);
        user.numFollowers = preferences.getInt("num_followers", 0);
        user.numFollowings = preferences.getInt("num_followings", 0);
        return user;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getNumFollowers() { return numFollowers; }
    public void setNumFollowers(int numFollowers) { this.numFollowers = numFollowers; }
    public int getNumFollowings() { return numFollowings; }
    public void setNumFollowings(int numFollowings) { this.numFollowings = numFollowings; }
    public boolean getIsFollowing() { return isFollowing; }
    /**
     * Changes only this object; nothing here adjusts the follower counts alongside it.
     */
    public void setIsFollowing(boolean isFollowing) { this.isFollowing = isFollowing; }
    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the same JSON the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHelper.toJson(this));
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            // Parses the one JSON string written by writeToParcel into a new User.
            return GsonHelper.fromJson(source.readString(), User.class);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
