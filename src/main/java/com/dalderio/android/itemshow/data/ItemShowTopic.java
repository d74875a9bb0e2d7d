/*
 * Holds a topic's name, content and image url, read by Gson from the keys name, content and
 * img_url, and carries them through a Parcel.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemShowTopic implements Parcelable {
	@SerializedName("content")
	@Expose
	public String content;
	@SerializedName("img_url")
	@Expose
	public String imageUrl;
	@SerializedName("name")
	@Expose
	public String name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel order is name, content, image url, which differs from the declaration order;
		// the Parcel constructor reads in this same order.
		dest.writeString(this.name);
		dest.writeString(this.content);
		dest.writeString(this.imageUrl);
	}

	public ItemShowTopic() {
	}

	protected ItemShowTopic(Parcel in) {
		this.name = in.readString();
		this.content = in.readString();
		this.imageUrl = in.readString();
	}

	public static final Creator<ItemShowTopic> CREATOR = new ItemShowTopic$1();
}
