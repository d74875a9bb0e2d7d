/*
 * Holds one page of item shows from the server together with total, per-page and like counts, and
 * inherits the fields of BaseResponse. Both Parcel paths handle the base part first and then this
 * class's fields, in matching order.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class ItemShowsResponse extends BaseResponse implements Parcelable {

	@SerializedName("itemshows")
	@Expose
	public ArrayList<ItemShow> itemShows = new ArrayList<>();
	@SerializedName("total")
	@Expose
	public int total;
	@SerializedName("num_per_page")
	@Expose
	public int numPerPage;
	@SerializedName("total_likes")
	@Expose
	public int totalLikes;

	public ItemShowsResponse() {
	}

	protected ItemShowsResponse(Parcel in) {
		// Base state is read before this class's fields, mirroring writeBaseToParcel at the start
		// of writeToParcel.
		super.readBaseFromParcel(in);
		this.total = in.readInt();
		this.numPerPage = in.readInt();
		// The list is read third, after total and numPerPage, matching the write order rather than
		// the declaration order.
		this.itemShows = in.createTypedArrayList(ItemShow.CREATOR);
		this.totalLikes = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeBaseToParcel(dest);
		dest.writeInt(this.total);
		dest.writeInt(this.numPerPage);
		// A null itemShows is written as a marker, and createTypedArrayList then reads back null
		// instead of an empty list.
		dest.writeTypedList(itemShows);
		dest.writeInt(this.totalLikes);
	}

	public static final Creator<ItemShowsResponse> CREATOR = new ItemShowsResponse$1();
}
