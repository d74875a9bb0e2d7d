/*
 * Wraps one item show parsed by Gson from the "itemshow" key and parcels it as a nested
 * Parcelable.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.ItemShow;

public class ItemShowResp extends BaseResponse implements Parcelable {
	
	@Expose
	@SerializedName("itemshow")
	public ItemShow itemshow;

    /**
     * Success also needs a payload. A response the base class accepts but with no "itemshow" key
     * leaves the field null, so this returns false.
     */
    @Override
    public boolean isOk() {
        return super.isOk() && itemshow != null;
    }

    @Override public int describeContents() {
		return 0;
	}
	
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.itemshow, 0);
	}
	
	public ItemShowResp() {
	}
	
	/**
	 * Reads with ItemShow's class loader to match writeParcelable; a null written there comes back
	 * as null.
	 */
	protected ItemShowResp(Parcel in) {
		this.itemshow = in.readParcelable(ItemShow.class.getClassLoader());
	}
	
	public static final Creator<ItemShowResp> CREATOR = new ItemShowRespCreator();
	
	@Override public String toString() {
		return "ItemShowResp{" +
		       "itemshow=" + itemshow +
		       '}';
	}
}
