/*
 * Holds a tag's position as two doubles, which Gson reads from the keys x and y. writeToParcel
 * writes x and then y, and the Parcel constructor reads them back in that order.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemShowTag$TagLocation implements Parcelable {
		
	@Expose
	@SerializedName("x")
	public double x;

	@Expose
	@SerializedName("y")
	public double y;

	public double getX() {
		return x;
	}

	public void setX(final double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(final double y) {
		this.y = y;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.x);
		dest.writeDouble(this.y);
	}

	public ItemShowTag$TagLocation() {
	}

	protected ItemShowTag$TagLocation(Parcel in) {
		this.x = in.readDouble();
		this.y = in.readDouble();
	}

	public static final Creator<ItemShowTag$TagLocation> CREATOR = new ItemShowTag$TagLocation$1();

	/**
	 * Gives text such as TagLocation{x=0.5, y=0.25}, which ItemShowTag.toString embeds.
	 */
	@Override
	public String toString() {
		return "TagLocation{" + "x=" + x + ", y=" + y + '}';
	}
}
