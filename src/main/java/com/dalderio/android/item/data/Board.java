/*
 * Describes a board by title, path and image URL, deserialized by Gson and passed through Android
 * Parcels. Its three strings are written and read in a fixed title, path, image order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Board implements Parcelable {

	@Expose
	@SerializedName("image")
	public String image;
	@Expose
	@SerializedName("path")
	public String path;
	@Expose
	@SerializedName("title")
	public String title;

	@Override
	public String toString() {
		return "Board{" +
				"title='" + title + '\'' +
				", path='" + path + '\'' +
				", image='" + image + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads title, path and image in this same order, so swapping any
		// two lines here or there would misplace values.
		dest.writeString(this.title);
		dest.writeString(this.path);
		dest.writeString(this.image);
	}

	public Board() {
	}

	/**
	 * Null strings survive the round trip, because Parcel's string reader returns null for a
	 * written null.
	 */
	protected Board(Parcel in) {
		this.title = in.readString();
		this.path = in.readString();
		this.image = in.readString();
	}

	public static final Parcelable.Creator<Board> CREATOR = new Parcelable.Creator<Board>() {
		public Board createFromParcel(Parcel source) {
			return new Board(source);
		}

		public Board[] newArray(int size) {
			return new Board[size];
		}
	};
}
