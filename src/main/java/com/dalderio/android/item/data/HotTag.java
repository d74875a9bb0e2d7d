/*
 * A short label with a display color and text content, filled by Gson and written to Parcels as
 * two strings. It is nested inside CommentInfo and CommentResponse.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotTag implements Parcelable {

	@Expose
	@SerializedName("color")
	public String color;
	@Expose
	@SerializedName("content")
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads color and then content, so the two writes must stay in this
		// order.
		dest.writeString(this.color);
		dest.writeString(this.content);
	}

	public HotTag() {
	}

	/**
	 * A null string written for either field reads back as null.
	 */
	protected HotTag(Parcel in) {
		this.color = in.readString();
		this.content = in.readString();
	}

	public static final Parcelable.Creator<HotTag> CREATOR = new Parcelable.Creator<HotTag>() {
		public HotTag createFromParcel(Parcel source) {
			return new HotTag(source);
		}

		public HotTag[] newArray(int size) {
			return new HotTag[size];
		}
	};
}
