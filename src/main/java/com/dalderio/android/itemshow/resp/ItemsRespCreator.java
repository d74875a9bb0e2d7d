package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private. The Parcel machinery reaches it only through the public static
 * ItemsResp.CREATOR field, which must keep that exact name.
 */
final class ItemsRespCreator implements Parcelable.Creator<ItemsResp> {
	/**
	 * Create a new instance of the Parcelable class, instantiating it
	 * from the given Parcel whose data had previously been written by
	 * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
	 *
	 * @param source The Parcel to read the object's data from.
	 * @return Returns a new instance of the Parcelable class.
	 */
	@Override public ItemsResp createFromParcel(Parcel source) {
		return new ItemsResp(source);
	}

	/**
	 * Create a new array of the Parcelable class.
	 *
	 * @param size Size of the array.
	 * @return Returns an array of the Parcelable class, with every entry
	 * initialized to null.
	 */
	@Override public ItemsResp[] newArray(int size) {
		return new ItemsResp[size];
	}
}
