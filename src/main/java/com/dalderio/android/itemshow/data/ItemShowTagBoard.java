/*
 * Pairs a tag string with an image url, both read by Gson from the keys tag and image, and carries
 * the pair through a Parcel.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemShowTagBoard implements Parcelable {
	@SerializedName("tag")
	@Expose
	public String tag;
	@SerializedName("image")
	@Expose
	public String imgUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// imgUrl goes first, the reverse of the declaration order; the Parcel constructor reads it
		// first as well.
		dest.writeString(this.imgUrl);
		dest.writeString(this.tag);
	}

	public ItemShowTagBoard() {
	}

	protected ItemShowTagBoard(Parcel in) {
		this.imgUrl = in.readString();
		this.tag = in.readString();
	}

	public static final Parcelable.Creator<ItemShowTagBoard> CREATOR = new ItemShowTagBoard$1();
}
