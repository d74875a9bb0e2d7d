/*
 * Holds a user profile (id, avatar, name, follower counts and two flags) that Gson fills from JSON
 * keys and that Android can pass between components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same sequence, since a Parcel carries no field names.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Author implements Parcelable {
	@Expose
	@SerializedName("avatar_url")
	public String avatarUrl;
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("is_following")
	public boolean isFollowing;
	@Expose
	@SerializedName("momoso_club")
	public boolean isMomosoClub;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("num_followers")
	public int followers;
	@Expose
	@SerializedName("num_following")
	public int followings;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel order (id, avatarUrl, isMomosoClub, name, followers, followings, isFollowing)
		// differs from the field declaration order, and the constructor below reads in exactly
		// this order.
		dest.writeString(this.id);
		dest.writeString(this.avatarUrl);
		// Parcel has no boolean writer here, so each flag goes out as one byte, 1 or 0.
		dest.writeByte(isMomosoClub ? (byte) 1 : (byte) 0);
		dest.writeString(this.name);
		dest.writeInt(this.followers);
		dest.writeInt(this.followings);
		dest.writeByte((byte) (isFollowing ? 1 : 0));
	}

	public Author() {
	}

	protected Author(Parcel in) {
		this.id = in.readString();
		this.avatarUrl = in.readString();
		// Any nonzero byte reads back as true.
		this.isMomosoClub = in.readByte() != 0;
		this.name = in.readString();
		this.followers = in.readInt();
		this.followings = in.readInt();
		this.isFollowing = in.readByte() != 0;
	}

	public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
