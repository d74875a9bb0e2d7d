package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.item.data.ItemWithStrMall;

import java.util.ArrayList;

public class ItemsResp extends BaseResponse implements Parcelable {
	@Expose
	@SerializedName("num_per_page")
	public int numPerPage;
	@Expose
	@SerializedName("total")
	public int total;
	/**
	 * There is no default list, so itemList is null when the JSON lacks "items". That null
	 * survives a parcel round trip.
	 */
	@Expose
	@SerializedName("items")
	public ArrayList<ItemWithStrMall> itemList;

	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation.
	 *
	 * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
	 */
	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		// The parcel holds the paging counts and then this typed list, read in the same order by
		// the constructor. Any field added here must be read at the same position there.
		dest.writeInt(this.numPerPage);
		dest.writeInt(this.total);
		dest.writeTypedList(this.itemList);
	}

	public ItemsResp() {
	}

	protected ItemsResp(Parcel in) {
		this.numPerPage = in.readInt();
		this.total = in.readInt();
		this.itemList = in.createTypedArrayList(ItemWithStrMall.CREATOR);
	}

	public static final Creator<ItemsResp> CREATOR = new ItemsRespCreator();
}
