/*
 * Carries the text, image and link returned for a share action, extends the common reply type, and
 * parcels its seven strings. writeToParcel and the Parcel constructor list the fields in the same
 * order, which a Parcel needs because it is read by position.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class HongBaoShareResp extends BaseResponse implements Parcelable
{
	@Expose
	@SerializedName("content")
	public String content;

	/**
	 * Filled from the JSON key image. Likewise, title and url map to shareTitle and shareUrl, so
	 * search for these fields by their JSON key rather than the field name.
	 */
	@Expose
	@SerializedName("image")
	public String imgageUrl;

	@Expose
	@SerializedName("text1")
	public String text1;

	@Expose
	@SerializedName("text2")
	public String text2;

	@Expose
	@SerializedName("text3")
	public String text3;

	@Expose
	@SerializedName("title")
	public String shareTitle;

	@Expose
	@SerializedName("url")
	public String shareUrl;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(content);
		dest.writeString(imgageUrl);
		dest.writeString(text1);
		dest.writeString(text2);
		dest.writeString(text3);
		dest.writeString(shareTitle);
		dest.writeString(shareUrl);
	}

	public HongBaoShareResp()
	{
	}

	/**
	 * Reads the fields back in writeToParcel's order. Null strings stay null.
	 */
	protected HongBaoShareResp(Parcel in)
	{
		content = in.readString();
		imgageUrl = in.readString();
		text1 = in.readString();
		text2 = in.readString();
		text3 = in.readString();
		shareTitle = in.readString();
		shareUrl = in.readString();
	}

	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<HongBaoShareResp> CREATOR = new Parcelable.Creator<HongBaoShareResp>()
	{
		public HongBaoShareResp createFromParcel(Parcel source)
		{
			return new HongBaoShareResp(source);
		}

		public HongBaoShareResp[] newArray(int size)
		{
			return new HongBaoShareResp[size];
		}
	};
}
