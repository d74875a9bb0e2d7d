/*
 * Creates ItemShowTag$TagLocation objects and arrays when reading from a Parcel. The untyped
 * createFromParcel and newArray calls delegate to typed helpers that call the Parcel constructor.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowTag$TagLocation$1 implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ItemShowTag$TagLocation readFromParcel(Parcel source) {
		return new ItemShowTag$TagLocation(source);
	}
	public ItemShowTag$TagLocation[] newTypedArray(int size) {
		return new ItemShowTag$TagLocation[size];
	}
}
