/*
 * Holds an extra mall entry made of five display strings keyed from JSON. They are parcelled in
 * declaration order and read back in that same order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraMall implements Parcelable
{
	@Expose
	@SerializedName("button")
	public String button;

	@Expose
	@SerializedName("country")
	public String country;

	@Expose
	@SerializedName("mall")
	public String mall;

	@Expose
	@SerializedName("rule_desc")
	public String ruleDesc;

	@Expose
	@SerializedName("title")
	public String title;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(button);
		dest.writeString(country);
		dest.writeString(mall);
		dest.writeString(ruleDesc);
		dest.writeString(title);
	}

	/**
	 * This Parcel constructor is the only constructor, and CREATOR calls it. writeToParcel must
	 * keep the same order: button, country, mall, ruleDesc, title.
	 */
	protected ExtraMall(Parcel in)
	{
		button = in.readString();
		country = in.readString();
		mall = in.readString();
		ruleDesc = in.readString();
		title = in.readString();
	}

	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<ExtraMall> CREATOR = new Parcelable.Creator<ExtraMall>()
	{
		public ExtraMall createFromParcel(Parcel source)
		{
			return new ExtraMall(source);
		}

		public ExtraMall[] newArray(int size)
		{
			return new ExtraMall[size];
		}
	};

	@Override
	public String toString()
	{
		// Builds a space-separated label list in a different order from the fields. For example,
		// title "T" and country "US", with the other fields null, gives " title T country US mall
		// null button null rule desc null".
		StringBuffer sb = new StringBuffer();
		sb.append(" title " + title)
				.append(" country " + country)
				.append(" mall " + mall)
				.append(" button " + button)
				.append(" rule desc " + ruleDesc);
		return sb.toString();
	}
}
